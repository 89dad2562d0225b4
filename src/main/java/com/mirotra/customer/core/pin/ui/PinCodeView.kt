/*
 * Builds its title and field in code and hands the code to the listener once the length filter has
 * let exactly CODE_LENGTH digits in. The listener's Boolean decides the outcome: true leaves the
 * text alone, while false sets an error on the field and empties it. clear() is also the PinScreen
 * hook for emptying the field from outside.
 */
package com.mirotra.customer.core.pin.ui

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.yumasoft.ypos.tilitesto.customer.R

/**
 * Full-screen passcode entry: a title and a numeric field. Once [CODE_LENGTH] digits are typed the
 * listener gets them; a false answer clears the field for another try.
 */
class PinCodeView(context: Context, showTitle: Boolean) : LinearLayout(context), PinScreen {

    /**
     * Until a listener is set, a full code counts as rejected, because the null-safe call falls
     * back to false.
     */
    private var listener: ((CharSequence) -> Boolean)? = null
    val input: EditText = EditText(context)
    val title: TextView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.WHITE)
        // A clickable view consumes touches, so taps do not reach views beneath this full-screen
        // one.
        isClickable = true
        title.setText(R.string.passcode_enter)
        title.gravity = Gravity.CENTER
        title.visibility = if (showTitle) VISIBLE else GONE
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // LengthFilter caps the text at CODE_LENGTH, so the check below fires when the fourth
        // digit arrives.
        input.filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        input.gravity = Gravity.CENTER
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length == CODE_LENGTH) {
                    val accepted = listener?.invoke(s.toString()) ?: false
                    if (!accepted) {
                        input.error = context.getString(R.string.passcode_wrong)
                        // Clearing changes the text again, but at length 0 the listener is not
                        // called.
                        clear()
                    }
                }
            }
        })
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnCodeEnteredListener(listener: (CharSequence) -> Boolean) {
        this.listener = listener
    }

    override fun clear() {
        input.text.clear()
    }

    companion object {
        const val CODE_LENGTH = 4
    }
}
