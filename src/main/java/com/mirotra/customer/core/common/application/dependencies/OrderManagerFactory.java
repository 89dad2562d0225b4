/*
 * Exposes AppModule.provideOrderManager() as a javax.inject Provider. get() forwards to the static
 * provideInstance(), which calls the module on every request and keeps nothing between calls.
 */
package com.mirotra.customer.core.common.application.dependencies;

import cart.OrderManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for OrderManager, from AppModule.provideOrderManager().
 */
public final class OrderManagerFactory implements Provider<OrderManager> {
  private final AppModule module;

  public OrderManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderManager get() {
    return provideInstance(module);
  }

  public static OrderManager provideInstance(AppModule module) {
    // Dagger's checkNotNull turns a null module result into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideOrderManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OrderManagerFactory create(AppModule module) {
    return new OrderManagerFactory(module);
  }
}
