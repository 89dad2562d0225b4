/*
 * Shows a clear icon in the end compound-drawable slot while the field is enabled and non-empty,
 * and empties the field when that icon is tapped. init, shared by all three constructors, loads
 * the icon and registers a TextWatcher so that updateClearIcon reruns on every edit. onTouchEvent
 * uses the x position of the release to decide whether the tap landed on the icon.
 */
package com.mirotra.customer.core.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import com.yumasoft.ypos.tilitesto.customer.R;

/** An autocomplete field with a clear button at its end while it holds text. */
public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private Drawable clearIcon;

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_field_clear);
        if (clearIcon != null) {
            // setCompoundDrawablesRelative draws a drawable only with bounds already set, so the
            // bounds are fixed once to the intrinsic size.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = length() > 0 && isEnabled() ? clearIcon : null;
        // The start, top and bottom drawables are read back and passed through unchanged, so only
        // the end slot is replaced.
        setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
    }

    /** A tap on the clear button empties the field. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null && isEnabled() && length() > 0 && event.getAction() == MotionEvent.ACTION_UP) {
            // In RTL the end slot sits on the left, so the hit zone is measured from the start
            // padding. In LTR, for example, width 400, end padding 16 and a 48px icon give a hit
            // zone at x >= 336.
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            boolean onIcon = rtl
                    ? x <= getPaddingStart() + clearIcon.getIntrinsicWidth()
                    : x >= getWidth() - getPaddingEnd() - clearIcon.getIntrinsicWidth();
            if (onIcon) {
                setText("");
                // super never receives this ACTION_UP, so no click or dropdown handling runs for
                // the clearing tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
