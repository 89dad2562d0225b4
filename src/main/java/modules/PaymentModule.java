/*
 * Holds the payment screen and the push flag in package-private fields. PaymentModuleProvider
 * reads them and picks the presenter from push.
 */
package modules;

import com.mirotra.customer.core.payment.injection.views.PaymentView;

/**
 * What the payment component builds its presenter from: the payment screen, and whether the
 * payment was started from a push notification rather than from an order in the app.
 */
public class PaymentModule {
    final PaymentView view;
    final boolean push;

    public PaymentModule(PaymentView view, boolean push) {
        this.view = view;
        this.push = push;
    }
}
