package com.mirotra.customer.core.auth.fragments;

import android.os.Bundle;
import android.widget.Button;

import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuthFlow;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * How the customer wants to confirm the phone: one button per way the server offers. The first
 * way is also the bottom button's.
 */
public class ConfirmationTypeFragment extends AuthStepFragment {

    private static final String ARG_IS_CUSTOMER = "is_customer";

    private List<ConfirmationTypeItem> items = new ArrayList<>();

    public static ConfirmationTypeFragment newInstance(boolean isCustomer, boolean isFacebookAccountExists, List<ConfirmationTypeItem> confirmationItems) {
        ConfirmationTypeFragment fragment = new ConfirmationTypeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_CUSTOMER, isCustomer);
        fragment.setArguments(args);
        if (confirmationItems != null) {
            fragment.items = new ArrayList<>(confirmationItems);
        }
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.auth_confirmation_type_title;
    }

    @Override
    protected void addFields() {
        for (ConfirmationTypeItem item : items) {
            Button button = new Button(requireContext());
            button.setText(labelOf(item.type));
            button.setOnClickListener(v -> choose(item));
            container.addView(button);
        }
    }

    /** The way as the customer reads it. */
    private static int labelOf(ConfirmationTypeEnum type) {
        switch (type) {
            case PHONE_CALL:
                return R.string.confirmation_type_phone_call;
            case TELEGRAM:
                return R.string.confirmation_type_telegram;
            case EMAIL:
                return R.string.confirmation_type_email;
            default:
                return R.string.confirmation_type_sms;
        }
    }

    @Override
    protected int getActionRes() {
        return R.string.general_next;
    }

    /** The way tapped: the code goes out that way. */
    private void choose(ConfirmationTypeItem item) {
        getPresenter().selectConfirmationType(item.type);
        HCaptchaAuthFlow.verifyWithCaptcha(requireActivity(), getPresenter(), getPresenter().getPrefill().getPhone());
    }

    @Override
    protected void onAction() {
        if (!items.isEmpty()) {
            getPresenter().selectConfirmationType(items.get(0).type);
        }
        HCaptchaAuthFlow.verifyWithCaptcha(requireActivity(), getPresenter(), getPresenter().getPrefill().getPhone());
    }
}
