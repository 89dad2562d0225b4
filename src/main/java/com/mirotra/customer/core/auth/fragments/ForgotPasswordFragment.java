/*
 * Asks for a phone number, prefilled from the presenter when it has one. Once the field is
 * non-empty, the password reset starts for that number.
 */
package com.mirotra.customer.core.auth.fragments;

import android.os.Bundle;
import android.widget.EditText;

import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * A forgotten password: the reset code goes to the phone given here, the way the customer
 * chooses next.
 */
public class ForgotPasswordFragment extends AuthStepFragment {

    private static final String ARG_NAME = "name";

    private EditText phoneInput;

    public static ForgotPasswordFragment newInstance(boolean name) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.auth_forgot_password_title;
    }

    @Override
    protected void addFields() {
        phoneInput = addPhoneInput(R.string.auth_phone_hint);
        String phone = getPresenter().getPrefill().getPhone();
        // A null prefill leaves the input empty for the customer to type.
        if (phone != null) {
            phoneInput.setText(phone);
        }
    }

    @Override
    protected int getActionRes() {
        return R.string.general_next;
    }

    @Override
    protected void onAction() {
        // Only emptiness is checked here, so any non-blank trimmed text is passed to
        // startPasswordReset.
        if (text(phoneInput).isEmpty()) {
            phoneInput.setError(getString(R.string.phone_not_valid));
            return;
        }
        getPresenter().startPasswordReset(text(phoneInput));
    }
}
