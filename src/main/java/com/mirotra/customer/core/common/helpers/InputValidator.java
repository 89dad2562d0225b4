/*
 * Checks user input and reports problems as localized strings from the app's resources: each
 * validate method returns null when the value passes and an error message otherwise, while
 * requireNotEmpty writes that result straight onto an EditText. validateNumber, validatePasscode
 * and validatePassword run the empty check first and return its message before any stricter rule,
 * so an empty value always gets the generic empty message.
 */
package com.mirotra.customer.core.common.helpers;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.regex.Pattern;

public final class InputValidator {

    public static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * Matched against the whole string, so "0042" passes while "12 3" and "-5" fail; \d covers
     * ASCII digits only by default.
     */
    private static Pattern DIGITS_PATTERN = Pattern.compile("\\d+");

    public static String validateNotEmpty(CharSequence string) { //return result
        return TextUtils.isEmpty(string) ? Application.getInstance().getString(R.string.cannot_be_empty) : null;
    }

    public static void requireNotEmpty(final EditText editText) { //directly set error to editText
        // Passing null when the text is non-empty clears any error shown earlier, so calling this
        // on each edit removes a stale message.
        editText.setError(TextUtils.isEmpty(editText.getText().toString()) ? Application.getInstance().getString(R.string.cannot_be_empty) : null);
    }

    public static String validateEmail(String email) {
        boolean isValid;
        isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        return isValid ? null : Application.getInstance().getString(R.string.email_not_valid);
    }

    public static String validatePasscode(String value) {
        String errorMessage = validateNumber(value);
        if (errorMessage != null) {
            return errorMessage;
        }

        // Reached only for all-digit input: "123" or "12345" get the limit message with 4 filled
        // in, while "0000" passes.
        if (value.length() != 4) {
            errorMessage = Application.getInstance().getString(R.string.passcode_sym_limit_error, 4);
        }

        return errorMessage;
    }

    public static String validateNumber(String value) {
        String errorMessage = validateNotEmpty(value);
        if (errorMessage != null) {
            return errorMessage;
        }

        return DIGITS_PATTERN.matcher(value).matches() ? null
                : Application.getInstance().getString(R.string.number_not_valid);
    }

    public static String validatePassword(String value) {
        String errorMessage = validateNotEmpty(value);
        if (errorMessage != null) {
            return errorMessage;
        }

        // The empty check above sees the untrimmed value, so "   " passes it and then fails here,
        // because its trimmed length of 0 is below the minimum of 6.
        String trimVal = value.trim();
        if (trimVal.length() < MIN_PASSWORD_LENGTH) {
            errorMessage = Application.getInstance().getString(R.string.password_length_error, MIN_PASSWORD_LENGTH);
        }
        return errorMessage;
    }

    public static String validateRequired(String value) {
        return validateNotEmpty(value);
    }
}
