/*
 * Dagger members injector that sets orderModel and menuPresenter on a MenuHolderFragment. It takes
 * both values from raw-typed providers and casts each one to its expected type.
 */
package com.mirotra.customer.core.store.fragments;

import com.mirotra.customer.core.order.model.OrderRepository;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StoreFragmentMembersInjector implements MembersInjector {

  private final Provider orderModelProvider;
  private final Provider presenterProvider;

  public StoreFragmentMembersInjector(Provider provider, Provider provider2) {
    this.orderModelProvider = provider;
    this.presenterProvider = provider2;
  }

  public static MembersInjector create(Provider provider, Provider provider2) {
    return new StoreFragmentMembersInjector(provider, provider2);
  }

  public static void injectOrderModel(MenuHolderFragment menuHolderFragment, OrderRepository orderRepository) {
    menuHolderFragment.orderModel = orderRepository;
  }

  public static void injectPresenter(MenuHolderFragment menuHolderFragment, StoreMenuPresenter storeMenuPresenter) {
    menuHolderFragment.menuPresenter = storeMenuPresenter;
  }

  /**
   * Asks each provider once per injection, then assigns through the static inject methods.
   */
  public void injectMembers(MenuHolderFragment menuHolderFragment) {
    injectOrderModel(menuHolderFragment, (OrderRepository)this.orderModelProvider.get());
    injectPresenter(menuHolderFragment, (StoreMenuPresenter)this.presenterProvider.get());
  }

  @Override
  public void injectMembers(Object instance) {
    injectMembers((MenuHolderFragment) instance);
  }
}
