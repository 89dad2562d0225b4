/*
 * Sets CartAdapter's cart field from a Dagger Provider of OrderRepository: injectMembers gets a
 * repository from the provider and passes it to injectCart, which writes the package-private field
 * directly.
 */
package com.mirotra.customer.core.store.adapters;

import com.mirotra.customer.core.order.model.OrderRepository;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class CartAdapterMembersInjector implements MembersInjector<CartAdapter> {
  private final Provider<OrderRepository> provider;

  public CartAdapterMembersInjector(Provider<OrderRepository> provider) {
    this.provider = provider;
  }

  public static MembersInjector<CartAdapter> create(Provider<OrderRepository> provider) {
    return new CartAdapterMembersInjector(provider);
  }

  public static void injectCart(CartAdapter instance, OrderRepository cart) {
    instance.cart = cart;
  }

  @Override
  public void injectMembers(CartAdapter instance) {
    injectCart(instance, provider.get());
  }
}
