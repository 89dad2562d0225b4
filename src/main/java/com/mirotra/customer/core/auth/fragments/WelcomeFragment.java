/*
 * AuthStepFragment drives this screen through the overridden methods. It takes the title and
 * button labels, calls addFields to build the inputs, and calls onAction when the button is
 * pressed. onAction depends on addFields having run first, because only addFields assigns
 * phoneInput and passwordInput.
 */
package com.mirotra.customer.core.auth.fragments;

import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuthFlow;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * The first sign-in screen: a phone or e-mail with the account's password signs in at once; a
 * phone alone is checked by a captcha, then sent to the server (a code or the registration form
 * follows). A forgotten password is reset from here.
 */
public class WelcomeFragment extends AuthStepFragment {

    private EditText phoneInput;
    private EditText passwordInput;

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.auth_welcome_title;
    }

    @Override
    protected void addFields() {
        // The e-mail keyboard variation suits a field that takes either an address or a phone
        // number.
        phoneInput = addInput(R.string.auth_login_hint, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordInput = addInput(R.string.password_hint, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button forgotPassword = new Button(requireContext());
        forgotPassword.setText(R.string.auth_forgot_password_title);
        forgotPassword.setOnClickListener(v -> host().showForgotPassword(true));
        container.addView(forgotPassword);
    }

    @Override
    protected int getActionRes() {
        return R.string.general_next;
    }

    @Override
    protected void onAction() {
        if (text(phoneInput).isEmpty()) {
            phoneInput.setError(getString(R.string.phone_not_valid));
            return;
        }
        // The password alone picks the route. Any non-empty password signs in with the login
        // exactly as typed, while an empty one sends the login to the captcha flow as a phone.
        if (!text(passwordInput).isEmpty()) {
            getPresenter().login(requireActivity(), text(phoneInput), text(passwordInput));
            return;
        }
        HCaptchaAuthFlow.requestPhoneCaptcha(requireActivity(), getPresenter(), text(phoneInput));
    }
}
