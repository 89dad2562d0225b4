/*
 * Shows one button per confirmation way passed to newInstance. Tapping a button, or the bottom
 * button, selects that way on the presenter and starts captcha verification of the prefilled phone
 * through HCaptchaAuthFlow. The ways travel as enum names in the arguments, and types() rebuilds
 * them each time they are needed.
 */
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
    private static final String ARG_TYPES = "confirmation_types";

    public static ConfirmationTypeFragment newInstance(boolean isCustomer, boolean isFacebookAccountExists, List<ConfirmationTypeItem> confirmationItems) {
        ConfirmationTypeFragment fragment = new ConfirmationTypeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_CUSTOMER, isCustomer);
        ArrayList<String> typeNames = new ArrayList<>();
        // A null list stores an empty list of names, so the screen then shows no way buttons and
        // only the bottom button.
        if (confirmationItems != null) {
            for (ConfirmationTypeItem item : confirmationItems) {
                typeNames.add(item.type.name());
            }
        }
        args.putStringArrayList(ARG_TYPES, typeNames);
        fragment.setArguments(args);
        return fragment;
    }

    /** The offered ways, kept in the arguments so they survive recreation. */
    private List<ConfirmationTypeEnum> types() {
        List<ConfirmationTypeEnum> types = new ArrayList<>();
        Bundle args = getArguments();
        ArrayList<String> names = args != null ? args.getStringArrayList(ARG_TYPES) : null;
        if (names != null) {
            for (String name : names) {
                // valueOf turns each stored name back into its constant, e.g. "TELEGRAM" gives
                // TELEGRAM. An unknown name would throw IllegalArgumentException.
                types.add(ConfirmationTypeEnum.valueOf(name));
            }
        }
        return types;
    }

    @Override
    protected int getTitleRes() {
        return R.string.auth_confirmation_type_title;
    }

    @Override
    protected void addFields() {
        for (ConfirmationTypeEnum type : types()) {
            Button button = new Button(requireContext());
            button.setText(labelOf(type));
            // Each loop pass has its own type, so every listener keeps the way of its own button.
            button.setOnClickListener(v -> choose(type));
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
            // Any way not listed above, SMS included, gets the SMS label.
            default:
                return R.string.confirmation_type_sms;
        }
    }

    @Override
    protected int getActionRes() {
        return R.string.general_next;
    }

    /** The way tapped: the code goes out that way. */
    private void choose(ConfirmationTypeEnum type) {
        // The way is selected before verification starts, so the verification that follows uses
        // the chosen way.
        getPresenter().selectConfirmationType(type);
        HCaptchaAuthFlow.verifyWithCaptcha(requireActivity(), getPresenter(), getPresenter().getPrefill().getPhone());
    }

    @Override
    protected void onAction() {
        List<ConfirmationTypeEnum> types = types();
        // With no ways offered, no selection is made and verification runs with whatever way the
        // presenter already holds.
        if (!types.isEmpty()) {
            getPresenter().selectConfirmationType(types.get(0));
        }
        HCaptchaAuthFlow.verifyWithCaptcha(requireActivity(), getPresenter(), getPresenter().getPrefill().getPhone());
    }
}
