/*
 * Exposes a host's payment presenter under two names; getPaymentPresenter just returns
 * getPresenter, so implementers supply only getPresenter.
 */
package com.mirotra.customer.core.payment.injection;

import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;

/**
 * A screen hosting the payment fragments: it hands them its payment presenter.
 */
public interface PaymentPresenterProvider {

    PaymentPresenter getPresenter();

    default PaymentPresenter getPaymentPresenter() {
        return getPresenter();
    }
}
