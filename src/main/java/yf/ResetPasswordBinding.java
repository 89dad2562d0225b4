/*
 * Holds typed references to the views of the auth_f_reset_password layout. inflate expands the
 * layout and hands the returned view to bind, which looks up all nine views by id. bind fails at
 * once if any of them is missing, so a binding that exists always has every field non-null. The
 * public final fields are read directly. getRoot returns whatever view bind received. The phone
 * input pairs with a calling-code picker, and the code, password and confirmation fields each have
 * an input plus its surrounding TextInputLayout.
 */
package yf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.auth.view.CountryCodePicker;
import com.mirotra.customer.core.auth.view.PhoneNumberEditText;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * View binding of auth_f_reset_password (password reset by code), as Android's view binding generator would write it.
 */
public final class ResetPasswordBinding {

    /**
     * The view bind searched. getRoot hands it back unchanged.
     */
    private final View rootView;
    public final CountryCodePicker callingCodePicker;
    public final TextInputEditText codeInput;
    public final TextInputLayout codeLayout;
    public final TextInputEditText confirmPasswordInput;
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputEditText passwordInput;
    public final TextInputLayout passwordLayout;
    public final PhoneNumberEditText phoneInput;
    public final TextInputLayout phoneLayout;

    /**
     * Only bind calls this, after its null check, so no field can be null.
     */
    private ResetPasswordBinding(View rootView, CountryCodePicker callingCodePicker, TextInputEditText codeInput, TextInputLayout codeLayout, TextInputEditText confirmPasswordInput, TextInputLayout confirmPasswordLayout, TextInputEditText passwordInput, TextInputLayout passwordLayout, PhoneNumberEditText phoneInput, TextInputLayout phoneLayout) {
        this.rootView = rootView;
        this.callingCodePicker = callingCodePicker;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
        this.confirmPasswordInput = confirmPasswordInput;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * LayoutInflater.inflate returns parent itself when attachToParent is true and parent is
     * non-null. In that case bind searches the ids under parent and getRoot returns parent.
     */
    public static ResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.auth_f_reset_password, parent, attachToParent));
    }

    public static ResetPasswordBinding bind(View rootView) {
        // findViewById searches rootView and everything below it at any depth. If an id repeats,
        // the first view found wins.
        CountryCodePicker callingCodePicker = rootView.findViewById(R.id.callingCodePicker);
        TextInputEditText codeInput = rootView.findViewById(R.id.codeInput);
        TextInputLayout codeLayout = rootView.findViewById(R.id.codeLayout);
        TextInputEditText confirmPasswordInput = rootView.findViewById(R.id.confirmPasswordInput);
        TextInputLayout confirmPasswordLayout = rootView.findViewById(R.id.confirmPasswordLayout);
        TextInputEditText passwordInput = rootView.findViewById(R.id.passwordInput);
        TextInputLayout passwordLayout = rootView.findViewById(R.id.passwordLayout);
        PhoneNumberEditText phoneInput = rootView.findViewById(R.id.phoneInput);
        TextInputLayout phoneLayout = rootView.findViewById(R.id.phoneLayout);
        // One missing id fails the whole binding. The message names the root view, not the missing
        // id.
        if (callingCodePicker == null || codeInput == null || codeLayout == null || confirmPasswordInput == null || confirmPasswordLayout == null || passwordInput == null || passwordLayout == null || phoneInput == null || phoneLayout == null) {
            throw new NullPointerException("Missing required view in " + rootView);
        }
        return new ResetPasswordBinding(rootView, callingCodePicker, codeInput, codeLayout, confirmPasswordInput, confirmPasswordLayout, passwordInput, passwordLayout, phoneInput, phoneLayout);
    }
}
