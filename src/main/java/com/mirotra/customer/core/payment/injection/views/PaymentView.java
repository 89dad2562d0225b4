/*
 * Lets one presenter drive two payment screens through a single interface: four abstract members
 * every screen supplies, presenter-facing default steps that fan out to named hooks, and empty
 * default hooks grouped per screen. A presenter calls only the step methods, and a screen
 * overrides the hooks of its own group. showMessage and showPaymentForm end in the abstract
 * showError and submitPayment, so those two steps reach every screen.
 */
package com.mirotra.customer.core.payment.injection.views;

import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

/**
 * The payment screen as its presenter drives it. The in-app payment screen (PaymentActivity) and
 * the push-started one (MobilePaymentActivity) name their steps differently, so each step the
 * presenter asks for hands on to both names; the one a screen does not implement does nothing.
 */
public interface PaymentView {

    PaymentDetailsViewModel getViewModel();

    void submitPayment(PaymentInstrument instrument, CardInfo card);

    void onPaymentCancelled();

    void showError(String message);

    // Steps as the presenter asks for them.

    default void showMessage(String message) {
        showError(message);
    }

    /**
     * Each two-call step calls the in-app hook first and the push-started hook second; a screen
     * that overrides only its own group's hook gets one call per step, and the other call hits an
     * empty body.
     */
    default void showProgress() {
        showLoading();
        showContent();
    }

    default void showError(Throwable error) {
        showErrorView(error);
        onError(error);
    }

    default void showPaymentError(Throwable error) {
        showNetworkError(error);
        showFailure(error);
    }

    default void showOrderError(Throwable error) {
        onLoadFailed(error);
        showLoadError(error);
    }

    default void openWebPayment(PaymentInstrument instrument) {
        showInstrumentDetails(instrument);
        openOrderDetails(instrument);
    }

    default void showPayButton() {
        showCardForm();
        onPaymentReady();
    }

    default void showPushPayment() {
        onRetryOrder();
    }

    default void onOrderPaid() {
        showPaymentErrorScreen();
        showSuccess();
    }

    /**
     * Goes straight to the abstract submitPayment, so every screen handles it.
     */
    default void showPaymentForm(PaymentInstrument instrument, CardInfo card) {
        submitPayment(instrument, card);
    }

    /**
     * These two steps reach only in-app hooks; a push-started screen gets no call for them.
     */
    default void showPaymentDetails() {
        showPaymentResult();
    }

    default void showTipSelection() {
        showPaymentMethods();
    }

    /**
     * A wallet payment through the processor's gateway. No wallet is served here, so the card
     * form is shown instead and the card is paid through the processor.
     */
    default void startStandAlonePayment(String merchantId, String merchantName, String gatewayId,
                                        String gatewayMerchantId, String publicKey, String environment) {
        showPaymentOptions(false, false, false, false, false, false);
    }

    // The in-app payment screen's names.

    default void showLoading() {
    }

    default void showErrorView(Throwable error) {
    }

    default void showNetworkError(Throwable error) {
    }

    default void onLoadFailed(Throwable error) {
    }

    default void showInstrumentDetails(PaymentInstrument instrument) {
    }

    default void showCardForm() {
    }

    default void showPaymentErrorScreen() {
    }

    default void showPaymentResult() {
    }

    default void showPaymentMethods() {
    }

    /**
     * Within this interface only startStandAlonePayment calls this, always with every flag false.
     */
    default void showPaymentOptions(boolean canStorePaymentCredentials, boolean isCVCSupported,
                                    boolean isZipSupported, boolean isNameEditingSupported,
                                    boolean isBussinesCardSupported, boolean canGetWalletsAutomatically) {
    }

    // The push-started payment screen's names.

    default void showContent() {
    }

    default void onError(Throwable error) {
    }

    default void showFailure(Throwable error) {
    }

    default void showLoadError(Throwable error) {
    }

    default void openOrderDetails(PaymentInstrument instrument) {
    }

    default void onPaymentReady() {
    }

    default void showSuccess() {
    }

    default void onPaymentStarted() {
    }

    default void onRetryOrder() {
    }

    default void onPaymentStateChanged(boolean orderLoaded, boolean storeLoaded, boolean paymentInstrumentSet,
                                       boolean verificationInProgress, boolean cardChecked, boolean cardVerified) {
    }
}
