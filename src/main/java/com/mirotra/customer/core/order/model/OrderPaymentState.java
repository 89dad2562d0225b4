/*
 * Exposes an order's payment status as separate boolean flags, plus read and write access to the
 * payment instrument chosen for the order.
 */
package com.mirotra.customer.core.order.model;

import com.mirotra.customer.core.payment.models.PaymentInstrument;

public interface OrderPaymentState {

	boolean isPaymentEditable();

	boolean isPaymentAvailable();

	boolean isPaymentRequired();

	boolean isPaymentDeferred();

	boolean isPaymentInProgress();

	boolean isPaymentConfirmed();

	boolean isPaymentCompleted();

	PaymentInstrument getPaymentInstrument();

	void setPaymentInstrument(PaymentInstrument paymentInstrument);
}
