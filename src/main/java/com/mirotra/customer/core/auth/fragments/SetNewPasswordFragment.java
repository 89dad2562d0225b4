package com.mirotra.customer.core.auth.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuthFlow;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * A new password for the login given, confirmed by the code the customer received.
 */
public class SetNewPasswordFragment extends AuthStepFragment {

    private static final String ARG_TOKEN_ID = "token_id";

    private EditText codeInput;
    private EditText passwordInput;
    private EditText confirmInput;

    public static SetNewPasswordFragment newInstance(String tokenId) {
        SetNewPasswordFragment fragment = new SetNewPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOKEN_ID, tokenId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.auth_new_password_title;
    }

    @Override
    protected void addFields() {
        int password = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        codeInput = addInput(R.string.confirmation_code_hint, InputType.TYPE_CLASS_NUMBER);
        passwordInput = addInput(R.string.new_password_hint, password);
        confirmInput = addInput(R.string.confirm_password_hint, password);
    }

    @Override
    protected int getActionRes() {
        return R.string.reset;
    }

    @Override
    protected void onAction() {
        if (text(passwordInput).isEmpty() || !text(passwordInput).equals(text(confirmInput))) {
            confirmInput.setError(getString(R.string.passwords_dont_match));
            return;
        }
        HCaptchaAuthFlow.submitPasswordWithCaptcha(requireActivity(), getPresenter(),
                requireArguments().getString(ARG_TOKEN_ID), text(codeInput), text(passwordInput));
    }
}
