/*
 * Reads a promo code from a text field and, when it is not blank, posts it as a fragment result on
 * the parent fragment manager and pops back. A listener registered under RESULT_KEY with that
 * manager receives a bundle holding the trimmed code.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * Asks for a promo code. The code typed in is handed back as the fragment result RESULT_KEY
 * ("promo_code" in the bundle) to whoever listens for it, and the screen closes.
 */
public class PromoCodeAddFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "PromoCodeAddFragment";
    public static final String RESULT_KEY = "promo_code_add";

    private EditText codeInput;

    public static PromoCodeAddFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, R.layout.order_f_promo_code_add);
        PromoCodeAddFragment fragment = new PromoCodeAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return FRAGMENT_TAG;
    }

    @Override
    protected void onViewReady(View view) {
        requireActivity().setTitle(R.string.promo_code_add_title);
        codeInput = view.findViewById(R.id.promo_code_input);
        view.findViewById(R.id.promo_code_done).setOnClickListener(this::onDoneClick);
    }

    private void onDoneClick(View view) {
        // The text is trimmed, so input of only spaces counts as empty. An empty code shows the
        // required-field error and leaves the screen open.
        String code = codeInput.getText().toString().trim();
        if (code.isEmpty()) {
            codeInput.setError(getString(R.string.error_text_field_required));
            return;
        }
        hideKeyboard();
        Bundle result = new Bundle();
        result.putString("promo_code", code);
        // Set before the pop; the result reaches a listener registered with this same fragment
        // manager under RESULT_KEY.
        getParentFragmentManager().setFragmentResult(RESULT_KEY, result);
        getParentFragmentManager().popBackStack();
    }
}
