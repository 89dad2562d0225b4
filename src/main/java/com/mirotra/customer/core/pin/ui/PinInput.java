/*
 * A numeric password-style text field capped at PinCodeView.CODE_LENGTH characters, together with
 * a TextWatcher that hands the text to an OnCodeComplete once it reaches exactly that length. The
 * length filter and the watcher's check use the same constant, so the field can never grow past
 * the point where the callback fires.
 */
package com.mirotra.customer.core.pin.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A numeric passcode field of PinCodeView.CODE_LENGTH digits. CompletionWatcher hands the code on
 * once that many digits are typed.
 */
public class PinInput extends EditText {

    public PinInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PinCodeView.CODE_LENGTH)});
    }

    /** Receives the complete code. */
    public interface OnCodeComplete {
        void onComplete(CharSequence code);
    }

    /** Watches a passcode field and passes its text on when all digits are in. */
    public static class CompletionWatcher implements TextWatcher {

        private final OnCodeComplete callback;

        public CompletionWatcher(OnCodeComplete callback) {
            this.callback = callback;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires each time the text comes back to full length, so deleting one digit and typing
            // it again reports the code a second time. While the field holds fewer digits, nothing
            // is reported.
            if (s.length() == PinCodeView.CODE_LENGTH) {
                callback.onComplete(s.toString());
            }
        }
    }
}
