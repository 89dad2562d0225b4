/*
 * Handles PaymentPresenter events for a flow where an unpaid order leads to showPushPayment
 * instead of the pay button, tips screen or processor modes. refreshOrder reloads the order and,
 * while it is UNPAID, loads and selects an instrument before checkOrderState picks the screen.
 * onPaymentMethodSelected, onInstrumentConfirmed and onReadyToPay are empty, so those events have
 * no effect.
 */
package com.mirotra.customer.core.payment.injection.presenter;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.injection.views.PaymentView;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.Tip;

import java.math.BigDecimal;
import java.math.RoundingMode;

import analytics.Analytics;

import um.f_2;

public class PushPresenter implements PaymentPresenter {
    public static final String TYPE = "Push";

    private final PaymentView view;

    public PushPresenter(PaymentView view) {
        this.view = view;
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void onInstrumentSelected(PaymentInstrument instrument, boolean webRequired) {
        view.showProgress();
        // Errors here go to showPaymentError rather than showError.
        view.getViewModel().selectInstrument(instrument).x(this::checkOrderState, view::showPaymentError);
    }

    @Override
    public void onPaymentMethodSelected(CardInfo method) {
    }

    @Override
    public void onInstrumentConfirmed(PaymentInstrument instrument) {
    }

    @Override
    public void refreshOrder() {
        view.showProgress();
        // Reloads with flags true,false, then loadPushPayment may select an instrument before
        // checkOrderState runs.
        view.getViewModel().loadOrder(true, false)
            .k(this::loadPushPayment)
            .x(this::checkOrderState, view::showPaymentError);
    }

    @Override
    public void onTipSelected(Tip tip) {
        // Unlike the other handlers, no progress is shown before the reload.
        final PaymentDetailsViewModel viewModel = view.getViewModel();
        viewModel.loadOrder(true, false)
            .k(data -> applyTip(tip, viewModel, data))
            .x(this::checkOrderState, view::showOrderError);
    }

    @Override
    public void finishOrder() {
        view.showProgress();
        view.getViewModel().loadOrder(true, false)
            .k(this::loadPushSession)
            .x(this::completeOrder, view::showPaymentError);
    }

    private void completeOrder(OrderDto order) {
        view.onOrderPaid();
    }

    @Override
    public void onPaymentSubmitted() {
        PaymentInstrument pi = view.getViewModel().getInstrument().getValue();
        if (pi == null) return;

        view.showProgress();
        // No store or processor lookup: offline instruments get the payment form, online ones
        // always open web payment.
        if (!pi.isOnline()) {
            view.showPaymentForm(pi, null);
        } else {
            view.openWebPayment(pi);
        }
    }

    @Override
    public void onReadyToPay(PaymentInstrument instrument) {
    }

    private f_2<OrderDto> loadPushSession(OrderDto order) {
        // Order is tracked before payment, then the order is reloaded with flags false,true for
        // completeOrder.
        Analytics.trackOrder(order);
        Analytics.trackPayment(order);
        return view.getViewModel().loadOrder(false, true);
    }

    /**
     * Unpaid orders always lead to push payment; instrument and tips are not checked here.
     */
    private void checkOrderState(OrderDto storeLess) {
        //noinspection ConstantConditions
        if (storeLess == null) {
            view.showOrderError(new IllegalArgumentException("Missing order"));
            return;
        }

        if (storeLess.paymentStatus != OrderDto.PaymentStatus.UNPAID) {
            view.onOrderPaid();
            return;
        }

        view.showPushPayment();
    }

    private f_2<OrderDto> loadPushPayment(OrderDto order) {
        // Only an UNPAID order loads an instrument, with argument true, and selects it; otherwise
        // the same order is wrapped with f_2.m.
        if (order.paymentStatus == OrderDto.PaymentStatus.UNPAID) {
            return view.getViewModel().loadInstrument(true)
                .k(this::loadInstrumentSession);
        } else {
            return f_2.m(order);
        }
    }

    private f_2<OrderDto> loadInstrumentSession(PaymentInstrument pi) {
        final PaymentDetailsViewModel viewModel = view.getViewModel();
        return viewModel.selectInstrument(pi);
    }

    private static f_2<OrderDto> applyTip(Tip tip, PaymentDetailsViewModel viewModel, OrderDto data) {
        BigDecimal number = BigDecimal.ZERO;
        // A positive fixed amount wins, else a positive percent of the order amount; rounding is
        // up to cents, e.g. 1.001 becomes 1.01, and a null tip gives zero.
        if (tip != null && tip.amount != null && tip.amount.compareTo(BigDecimal.ZERO) > 0) {
            number = tip.amount.setScale(2, RoundingMode.CEILING);
        } else if (tip != null && tip.percent != null && tip.percent > 0) {
            number = DateFormatter.percentOf(data.amount, BigDecimal.valueOf(tip.percent)).setScale(2, RoundingMode.CEILING);
        }
        return viewModel.payWithTips(number);
    }
}
