/*
 * Asks for the numeric code sent for the username given to newInstance. A non-empty code is
 * handed, with that username and the host's presenter, to HCaptchaAuthFlow.
 */
package com.mirotra.customer.core.auth.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuthFlow;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * The code sent to the customer's phone; with a solved captcha it signs the customer in.
 */
public class ConfirmCodeFragment extends AuthStepFragment {

    /**
     * newInstance stores the username in the arguments under this key, so it survives recreation.
     */
    private static final String ARG_USERNAME = "username";

    private EditText codeInput;

    public static ConfirmCodeFragment newInstance(String username) {
        ConfirmCodeFragment fragment = new ConfirmCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USERNAME, username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.auth_code_title;
    }

    @Override
    protected void addFields() {
        codeInput = addInput(R.string.confirmation_code_hint, InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected int getActionRes() {
        return R.string.general_next;
    }

    @Override
    protected void onAction() {
        // Only emptiness is checked; because text() trims, spaces alone also show the code-length
        // error.
        if (text(codeInput).isEmpty()) {
            codeInput.setError(getString(R.string.error_code_length));
            return;
        }
        // requireArguments throws if the fragment was not made through newInstance.
        HCaptchaAuthFlow.requestCodeWithCaptcha(requireActivity(), getPresenter(),
                requireArguments().getString(ARG_USERNAME), text(codeInput));
    }
}
