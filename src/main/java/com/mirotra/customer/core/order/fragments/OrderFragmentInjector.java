/*
 * Dagger MembersInjector for OrderHolderFragment. Each injectMembers call takes one
 * HistoryOrderView from the provider and writes it straight into the fragment's presenter field.
 * The static injectPresenter lets callers set that field directly without a provider.
 */
package com.mirotra.customer.core.order.fragments;

import com.mirotra.customer.core.order.presenters.HistoryOrderView;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OrderFragmentInjector implements MembersInjector<OrderHolderFragment> {
  private final Provider<HistoryOrderView> presenterProvider;

  public OrderFragmentInjector(Provider<HistoryOrderView> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderHolderFragment> create(
      Provider<HistoryOrderView> presenterProvider) {
    return new OrderFragmentInjector(presenterProvider);
  }

  public static void injectPresenter(OrderHolderFragment instance, HistoryOrderView presenter) {
    // Assigns the field directly, so presenter must be visible to this class within the package.
    instance.presenter = presenter;
  }

  public void injectMembers(OrderHolderFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }
}
