/*
 * Drives the payment screen from view events: most handlers show progress, ask the view's
 * PaymentDetailsViewModel to load or change the order or store, and pass a callback of this class
 * or the view plus an error handler to x on the returned f_2. checkOrderState is the shared
 * decision point that picks the next screen from the order's payment status, the selected
 * instrument and the tip setting. Store-dependent steps read the store's PaymentProcessor mode to
 * choose between a payment form, web payment, the stand-alone flow or a not-supported message.
 * Apart from the unused TAG, the view is the only field.
 */
package com.mirotra.customer.core.payment.injection.presenter;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.injection.views.PaymentView;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.Tip;
import com.mirotra.customer.core.payment.processors.PaymentProcessor;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.math.BigDecimal;
import java.math.RoundingMode;

import analytics.Analytics;

import menu.MenuRepository;

import processing.ProcessorConfig;

import um.f_2;

import wm.a_2;

public class PaymentActivityPresenter implements PaymentPresenter {
    @SuppressWarnings("unused")
    private static final String TAG = "PaymentActivityPresenter";

    private final PaymentView view;

    public PaymentActivityPresenter(PaymentView view) { this.view = view; }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void onInstrumentSelected(PaymentInstrument instrument, boolean webRequired) {
        view.showProgress();
        // The order produced after selecting the instrument goes through checkOrderState, as in
        // refreshOrder.
        view.getViewModel().selectInstrument(instrument).x(this::checkOrderState, view::showError);
    }

    @Override
    public void onPaymentMethodSelected(CardInfo method) {
        // A null card is ignored before showProgress, so the view is left as it was.
        if (method == null) return;

        view.showProgress();
        // The loaded value is cast to StoreFullDto, so any other type fails inside the lambda with
        // ClassCastException; onSuccess ignores the Boolean, so feedback comes only from the view
        // calls in startProcessorPayment or from showPaymentError.
        view.getViewModel().loadStore(true, false)
            .k(data -> startProcessorPayment(method, (StoreFullDto) data))
            .q(a_2.c())
            .x(PaymentActivityPresenter::onSuccess, view::showPaymentError);
    }

    @Override
    public void onInstrumentConfirmed(PaymentInstrument instrument) {
        view.showProgress();
        // The response content is never read; any successful reply just switches the view to
        // payment details.
        view.getViewModel().loadStore(true, false)
            .k(data -> payInstrumentAtStore(instrument, (StoreFullDto) data))
            .x(this::onPaymentResponse, this::showError);
    }

    private void onPaymentResponse(PosBaseResponse response) {
        view.showPaymentDetails();
    }

    private void showError(Throwable e) {
        view.showError(e);
    }

    /**
     * After order, send selected payment method to store for the order
     *
     * @param instrument who pays
     * @param storeFull store and processor
     * @return empty response
     */
    private static f_2<PosBaseResponse> payInstrumentAtStore(PaymentInstrument instrument, StoreFullDto storeFull) {
        return storeFull.getPaymentProcessor()
            .sendInstrument(instrument, storeFull.id, storeFull.paymentProcessorHash);
    }


    @Override
    public void refreshOrder() {
        view.showProgress();
        // Reloads with flags true,false, the pair used by every reload here except
        // loadPaymentSession, and lets checkOrderState choose the screen.
        view.getViewModel().loadOrder(true, false)
            .x(this::checkOrderState, view::showError);
    }

    @Override
    public void onTipSelected(Tip tip) {
        view.showProgress();
        // The view model is read once, so applyTip sets tips on the same instance that reloaded
        // the order.
        final PaymentDetailsViewModel viewModel = view.getViewModel();
        viewModel.loadOrder(true, false)
            .k(data -> applyTip(tip, viewModel, data))
            .x(this::checkOrderState, view::showOrderError);
    }

    /**
     * Apply the tip amount chosen by the user to the order.
     *
     * @param tip user choice
     * @param viewModel to set
     * @param data order details
     * @return order with selected tip
     */
    private static f_2<OrderDto> applyTip(Tip tip, PaymentDetailsViewModel viewModel, OrderDto data) {
        // A positive fixed amount takes priority; otherwise a positive percent of the order amount
        // is used; a null tip or zero or negative values leave zero. CEILING rounds up to cents,
        // e.g. 2.341 becomes 2.35 while 2.30 stays 2.30.
        BigDecimal number = BigDecimal.ZERO;
        if (tip != null && tip.amount != null && tip.amount.compareTo(BigDecimal.ZERO) > 0) {
            number = tip.amount.setScale(2, RoundingMode.CEILING);
        } else if (tip != null && tip.percent != null && tip.percent > 0) {
            number = DateFormatter.percentOf(data.amount, BigDecimal.valueOf(tip.percent)).setScale(2, RoundingMode.CEILING);
        }
        // Zero is still passed to payWithTips rather than skipping the call.
        return viewModel.payWithTips(number);
    }

    @Override
    public void finishOrder() {
        view.showProgress();
        // Reloads the order, records analytics, reloads again with flags false,true, then
        // completeOrder reloads the menu and reports the order paid.
        view.getViewModel().loadOrder(true, false)
            .k(this::loadPaymentSession)
            .x(this::completeOrder, view::showOrderError);
    }

    @Override
    public void onPaymentSubmitted() {
        PaymentInstrument pi = view.getViewModel().getInstrument().getValue();
        if (pi == null) return;

        view.showProgress();
        // SBP instruments go straight to web payment without loading the store; other types need
        // the store's processor to choose the flow.
        if (pi.paymentType == OrderDto.PaymentType.SBP) {
            view.openWebPayment(pi);
        } else {
            view.getViewModel().loadStore(true, false)
                .o(StoreLessDto::getPaymentProcessor)
                .q(a_2.c())
                .x(processor -> startPayment(pi, processor), view::showPaymentError);
        }
    }

    @Override
    public void onReadyToPay(PaymentInstrument pi) {
        // A null instrument shows the pay button but does not return, so a pending payment is
        // still checked below with pi null.
        if (pi == null) {
            view.showPayButton();
        }

        if (view.getViewModel().isPaymentPending()) {
            // For a pending payment: reload the order, ask the store's processor for its status,
            // then reselect the instrument. The status response is ignored by
            // loadInstrumentSession, and failures are only logged through AppLogger, never shown.
            view.getViewModel().loadOrder(true, false)
                .k(PaymentActivityPresenter::fetchOrderStatus)
                .k(data -> loadInstrumentSession(pi, data))
                .x(PaymentActivityPresenter::onOrderDone, AppLogger::logException);
        }
    }

    private static void onOrderDone(OrderDto data) {
    }

    private f_2<OrderDto> loadInstrumentSession(PaymentInstrument pi, PosBaseResponse data) {
        final PaymentDetailsViewModel viewModel = view.getViewModel();
        return viewModel.selectInstrument(pi);
    }

    /**
     * Check order status by querying the store
     *
     * @param storeLess used to check the status
     * @return order payment status
     */
    private static f_2<PosBaseResponse> fetchOrderStatus(OrderDto storeLess) {
        // Needs order.store to be set; orderId and the store id identify the order to the
        // processor.
        return storeLess.store.getPaymentProcessor().getOrderStatus(storeLess.orderId, storeLess.store.id);
    }

    /**
     * Proceed with payment according to the store's processor mode
     *
     * @param pi what to pay with
     * @param processor used in the store
     */
    private void startPayment(PaymentInstrument pi, PaymentProcessor processor) {
        // Offline instruments get the payment form whatever the processor mode; only online ones
        // depend on the mode.
        if (!pi.isOnline()) {
            view.showPaymentForm(pi, null);
        } else {
            switch (processor.getMode()) {
                case NONE:
                    view.showMessage("payment not supported");
                    break;
                case WEB_FORM:
                    view.openWebPayment(pi);
                    break;
                // STAND_ALONE and AFTER_PAYMENT both start the stand-alone flow with the
                // processor's config values; unlisted modes do nothing here.
                case STAND_ALONE: /*fall*/
                case AFTER_PAYMENT:
                    ProcessorConfig config = processor.config;
                    view.startStandAlonePayment(config.merchantId, config.merchantName, config.gatewayId,
                        config.gatewayMerchantId, config.publicKey, config.environment);
                    break;
                default:
                    break;
            }
        }
    }

    private static void onSuccess(Boolean aBoolean) {
    }

    private f_2<Boolean> startProcessorPayment(CardInfo method, StoreFullDto storeFullDto) {
        // Unlike startPayment, WEB_FORM is refused as not supported here. STAND_ALONE first
        // creates an instrument at the processor, selects it and shows the form for it;
        // AFTER_PAYMENT shows the form for the card directly. Every branch yields true.
        switch (storeFullDto.getPaymentProcessor().getMode()) {
            case NONE: /*fall*/
            case WEB_FORM:
                return f_2.l(this::failNotSupported);
            case STAND_ALONE:
                return storeFullDto.getPaymentProcessor().createInstrument(method, storeFullDto.id, storeFullDto.paymentProcessorHash)
                    .k(this::paySelectedInstrument);
            case AFTER_PAYMENT:
                return f_2.l(() -> payWithMethod(method));
            default:
                return f_2.l(PaymentActivityPresenter::succeed);
        }
    }

    /**
     * Show the payment form for the method the user selected
     * @param method which user selected
     * @return true always
     */
    private Boolean payWithMethod(CardInfo method) throws Exception {
        view.showPaymentForm(null, method);
        return true;
    }

    private f_2<Boolean> paySelectedInstrument(PaymentInstrument pi) {
        final PaymentDetailsViewModel viewModel = view.getViewModel();
        return viewModel.selectInstrument(pi)
            .k(data -> payWithInstrument(pi, data));
    }

    /**
     * Show the payment form for the selected instrument
     * @param pi what user selected
     * @param data state of order
     * @return true always
     */
    private f_2<Boolean> payWithInstrument(PaymentInstrument pi, OrderDto data) {
        return f_2.l(() -> payInstrument(pi));
    }

    private Boolean payInstrument(PaymentInstrument pi) throws Exception {
        view.showPaymentForm(pi, null);
        return true;
    }

    private static Boolean succeed() throws Exception {
        return true;
    }

    /**
     * Returns true even though payment is refused, so the error handler is not used and the
     * message is the only signal.
     */
    private Boolean failNotSupported() throws Exception {
        view.showMessage("payment not supported");
        return true;
    }

    /**
     * Payment is tracked before the order; the order from the second load, with flags false,true,
     * is the one completeOrder receives.
     */
    private f_2<OrderDto> loadPaymentSession(OrderDto order) {
        Analytics.trackPayment(order);
        Analytics.trackOrder(order);
        return view.getViewModel().loadOrder(false, true);
    }

    /**
     * Checks run in order: a missing order is an error, any status other than UNPAID counts as
     * paid, no payable instrument means details, then tips decide between tip selection and pay
     * button.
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

        PaymentInstrument instrument = view.getViewModel().getInstrument().getValue();
        if (instrument == null || !instrument.isPayable()) {
            view.showPaymentDetails();
            return;
        }

        BigDecimal tips = view.getViewModel().getTips().getValue();
        // Tip selection appears only when the store has tip settings and no tip value is set yet;
        // a tip of zero is non-null, so the pay button follows.
        if (storeLess.store.getTipsSettings() != null && tips == null) {
            view.showTipSelection();
        } else {
            view.showPayButton();
        }
    }

    private void completeOrder(OrderDto order) {
        // Reloads the menu of the order's menu id before marking the order paid.
        MenuRepository.getInstance().reload(order.getMenuId(), null);
        view.onOrderPaid();
    }

}
