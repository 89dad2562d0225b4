package providers;

import com.mirotra.customer.core.payment.injection.PaymentPresenterProvider;

/**
 * The payment activity as its fragments see it: the host of the payment presenter.
 */
public interface PaymentComponentProvider extends PaymentPresenterProvider {
}
