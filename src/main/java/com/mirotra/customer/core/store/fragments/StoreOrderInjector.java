/*
 * Dagger members injector for ShoppingCartFragment. Each injectMembers call takes one
 * OrderRepository from the provider and assigns it to the fragment's cartRepository field through
 * injectOrder, which can also be called directly with a ready instance.
 */
package com.mirotra.customer.core.store.fragments;

import com.mirotra.customer.core.order.model.OrderRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StoreOrderInjector implements MembersInjector<ShoppingCartFragment> {
  private final Provider<OrderRepository> orderProvider;

  public StoreOrderInjector(Provider<OrderRepository> orderProvider) {
    this.orderProvider = orderProvider;
  }

  public static MembersInjector<ShoppingCartFragment> create(Provider<OrderRepository> orderProvider) {
    return new StoreOrderInjector(orderProvider);
  }

  @Override
  public void injectMembers(ShoppingCartFragment instance) {
    injectOrder(instance, orderProvider.get());
  }

  public static void injectOrder(ShoppingCartFragment instance, OrderRepository order) {
    instance.cartRepository = order;
  }
}
