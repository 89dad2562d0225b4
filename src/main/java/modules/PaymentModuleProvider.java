/*
 * Picks the payment presenter from the module's push flag and builds a new one on each call.
 */
package modules;

import com.mirotra.customer.core.payment.injection.presenter.PaymentActivityPresenter;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.injection.presenter.PushPresenter;

/**
 * Provides the payment screen's presenter: the push payment flow or the in-app one.
 */
public final class PaymentModuleProvider {

    private PaymentModuleProvider() {
    }

    public static PaymentPresenter provide(PaymentModule module) {
        // true gives PushPresenter and false gives PaymentActivityPresenter; both get only the
        // screen.
        return module.push ? new PushPresenter(module.view) : new PaymentActivityPresenter(module.view);
    }
}
