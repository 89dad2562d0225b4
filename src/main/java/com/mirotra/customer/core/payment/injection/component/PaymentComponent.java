/*
 * Declares member injection for the two payment activities; PaymentComponentImpl supplies each
 * with a presenter from PaymentModule.
 */
package com.mirotra.customer.core.payment.injection.component;

import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import inject.InjectionComponent;

@InjectionComponent
public interface PaymentComponent {

    void injectMobilePaymentActivity(MobilePaymentActivity activity);

    void injectPaymentActivity(PaymentActivity activity);

}
