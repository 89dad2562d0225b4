/*
 * Sets the paymentPresenter field of a MobilePaymentActivity: create wraps a Provider, and
 * injectMembers takes one presenter from it per call and passes it to the static setter, which can
 * also be called directly.
 */
package com.mirotra.customer.core.payment.activities;

import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class MobilePaymentActivityMembersInjector implements MembersInjector<MobilePaymentActivity> {
  private final Provider<PaymentPresenter> provider;

  public MobilePaymentActivityMembersInjector(Provider<PaymentPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<MobilePaymentActivity> create(Provider<PaymentPresenter> provider) {
    return new MobilePaymentActivityMembersInjector(provider);
  }

  public static void injectPaymentPresenter(MobilePaymentActivity mobilePaymentActivity, PaymentPresenter paymentPresenter) {
    mobilePaymentActivity.paymentPresenter = paymentPresenter;
  }

  @Override
  public void injectMembers(MobilePaymentActivity instance) {
    // Calls provider.get() again on every injection, so whether activities share one presenter
    // depends on the provider's scope.
    injectPaymentPresenter(instance, provider.get());
  }
}
