/*
 * Exposes AppModule.provideOrderModel() as a Provider of OrderRepository. get() and the static
 * provideInstance() share one path into the module, and nothing is cached here, so each call
 * reaches the module again.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.order.model.OrderRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for OrderRepository, from AppModule.provideOrderModel().
 */
public final class OrderModelFactory implements Provider<OrderRepository> {
  private final AppModule module;

  public OrderModelFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderRepository get() {
    return provideInstance(module);
  }

  public static OrderRepository provideInstance(AppModule module) {
    // A null result throws NullPointerException with this message instead of handing null to the
    // injected class.
    return Preconditions.checkNotNull(module.provideOrderModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OrderModelFactory create(AppModule module) {
    return new OrderModelFactory(module);
  }
}
