/*
 * Fills PaymentActivity's package-access presenter field: injectMembers takes a presenter from the
 * stored Provider and passes it to the static injectPresenter, which can also be called directly
 * with a ready presenter.
 */
package com.mirotra.customer.core.payment.activities;

import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class PaymentActivityMembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<PaymentPresenter> provider;

  public PaymentActivityMembersInjector(Provider<PaymentPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<PaymentActivity> create(Provider<PaymentPresenter> provider) {
    return new PaymentActivityMembersInjector(provider);
  }

  public static void injectPresenter(PaymentActivity paymentActivity, PaymentPresenter presenter) {
    // A direct field write, which must happen before onCreate calls presenter.refreshOrder.
    paymentActivity.presenter = presenter;
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    injectPresenter(instance, provider.get());
  }
}
