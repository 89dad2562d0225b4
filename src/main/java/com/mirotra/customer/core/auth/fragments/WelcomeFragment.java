package com.mirotra.customer.core.auth.fragments;

import android.widget.EditText;

import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuthFlow;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * The first sign-in screen: the customer's phone, checked by a captcha, then sent to the server.
 */
public class WelcomeFragment extends AuthStepFragment {

    private EditText phoneInput;

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.auth_welcome_title;
    }

    @Override
    protected void addFields() {
        phoneInput = addPhoneInput(R.string.auth_phone_hint);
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
        HCaptchaAuthFlow.requestPhoneCaptcha(requireActivity(), getPresenter(), text(phoneInput));
    }
}
