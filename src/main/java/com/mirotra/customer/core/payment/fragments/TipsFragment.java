/*
 * Lets the customer pick a tip for an order, either from a list built by TipsAdapter or by typing
 * an amount. onViewCreated loads the order through the activity-scoped PaymentDetailsViewModel and
 * creates the adapter from the store and order amount when the order arrives. Meanwhile a text
 * watcher clears stray input and flags values above MAX_TIPS. Pressing OK sends the chosen Tip to
 * the PaymentPresenter from the host activity, and a typed amount takes priority over a list
 * choice.
 */
package com.mirotra.customer.core.payment.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.adapters.TipsAdapter;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.Tip;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;

import analytics.Analytics;
import providers.PaymentComponentProvider;

public class TipsFragment extends BaseFragment {

    /**
     * Upper bound for a tip: only amounts strictly greater are refused, so exactly 100000 is still
     * accepted.
     */
    public static final BigDecimal MAX_TIPS = BigDecimal.valueOf(100_000L);
    private static final String TAG = "TipsFragment";
    private RecyclerView tipsList;
    private TipsAdapter tipsAdapter;
    private EditText amountInput;
    private TextInputLayout amountLayout;

    public static TipsFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.payment_f_tips);
        TipsFragment fragment = new TipsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Non-empty input always wins over the list. Without input, the adapter's selection is used,
     * or a zero tip if the adapter was never created because the order has not loaded or has no
     * store.
     */
    private void submitTip() {
        if (amountInput.getText().length() > 0) {
            submitCustomTip();
        } else {
            getPaymentViewModel().onTipSelected(tipsAdapter != null ? tipsAdapter.getSelectedTip() : new Tip(BigDecimal.ZERO));
        }
    }

    private void watchAmountInput() {
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone decimal point is cleared. The listener is removed around setText because
                // setText fires this same watcher again and would recurse.
                if (s.toString().equals(".")) {
                    amountInput.removeTextChangedListener(this);
                    amountInput.setText("");
                    amountInput.addTextChangedListener(this);
                }
                // Tells the adapter on every edit that the typed amount changed, including after
                // the clearing above.
                if (tipsAdapter != null) {
                    tipsAdapter.onAmountChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                amountLayout.setHelperTextEnabled(false);
                final String text = s.toString();
                // Empty text is also reset with the listener detached, so this branch keeps new
                // BigDecimal from seeing empty text or a lone point, which it cannot parse.
                if (s.toString().equals(".") || text.isEmpty()) {
                    amountLayout.setHelperTextEnabled(false);
                    amountInput.removeTextChangedListener(this);
                    amountInput.setText("");
                    amountInput.addTextChangedListener(this);
                } else {
                    BigDecimal tips = new BigDecimal(text);
                    // compareTo ignores scale, so 100000.00 is not flagged while 100000.01 is. The
                    // red helper text only warns, and the value stays in the field.
                    if (tips.compareTo(MAX_TIPS) == 1) {
                        amountLayout.setHelperText(getString(R.string.max_tips, MAX_TIPS.toString()));
                        amountLayout.setHelperTextEnabled(true);
                        amountLayout.setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.text_red)));
                    } else {
                        amountLayout.setHelperTextEnabled(false);
                    }
                }
            }
        });
    }

    private void submitCustomTip() {
        String inputText = amountInput.getText().toString();
        BigDecimal amount = new BigDecimal(inputText);

        // The limit is checked again at submit time: an amount over MAX_TIPS shows the helper text
        // and nothing is sent to the presenter.
        if (amount.compareTo(MAX_TIPS) == 1) {
            amountLayout.setHelperText(getString(R.string.max_tips, MAX_TIPS.toString()));
            amountLayout.setHelperTextEnabled(true);
        } else {
            amountLayout.setHelperTextEnabled(false);
            Tip tip = new Tip(amount);
            getPaymentViewModel().onTipSelected(tip);
        }
    }

    /**
     * Precondition: the host activity must implement PaymentComponentProvider, or this cast throws
     * ClassCastException.
     */
    private PaymentPresenter getPaymentViewModel() {
        return ((PaymentComponentProvider) getActivity()).getPaymentPresenter();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        tipsList = findViewById(R.id.payment_tipsValues);
        amountInput = findViewById(R.id.amount_value);
        amountLayout = findViewById(R.id.amount_layout);
        tipsList.setLayoutManager(new LinearLayoutManager(getContext()));
        setOnClickListener(R.id.payment_tipsOk, this::onOkClicked);
    }

    private void onOkClicked(View view) {
        submitTip();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logScreen("mirotra.customer.tips");
        requireActivity().setTitle(R.string.tips_question);

        // The order arrives asynchronously. Until setupTipsAdapter runs, tipsAdapter is null and
        // the list is empty, and load errors are only logged.
        new ViewModelProvider(requireActivity())
                .get(PaymentDetailsViewModel.class)
                .loadOrder(true, false)
                .subscribe(this::setupTipsAdapter, AppLogger::logException);
        watchAmountInput();
    }

    private void setupTipsAdapter(OrderDto dto) {
        StoreFullDto store = dto.store;
        // Without a store no adapter is made, so the list stays empty and OK falls back to a typed
        // amount or a zero tip.
        if (store == null) {
            return;
        }
        // The adapter gets the amount input field itself, along with the store id, the order
        // amount and the tenant currency.
        tipsAdapter = new TipsAdapter(store.getId(), dto.amount, store.tenant.currency, getContext(), amountInput);
        tipsList.setAdapter(tipsAdapter);
    }
}
