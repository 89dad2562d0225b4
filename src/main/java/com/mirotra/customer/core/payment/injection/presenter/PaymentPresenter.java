/*
 * Declares the calls that payment screens make into their presenter: choosing instruments, payment
 * methods and tips, refreshing the order, and the steps from ready-to-pay through submission to
 * finishing. It has no state and no defaults, so each payment flow's presenter must implement all
 * nine methods.
 */
package com.mirotra.customer.core.payment.injection.presenter;

import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.Tip;

/**
 * What the payment screens ask of their presenter: load the order, pick an instrument or a tip,
 * pay and finish. Implemented per payment flow (in the app, and for a push-started payment).
 */
public interface PaymentPresenter {

    void showMessage(String message);

    void onInstrumentSelected(PaymentInstrument instrument, boolean webRequired);

    void onPaymentMethodSelected(CardInfo method);

    void onInstrumentConfirmed(PaymentInstrument instrument);

    void refreshOrder();

    void onTipSelected(Tip tip);

    void finishOrder();

    void onPaymentSubmitted();

    void onReadyToPay(PaymentInstrument instrument);
}
