/*
 * Exposes AppModule.providePaymentService() as a Provider of OrderApi. The provider type is
 * OrderApi, not a payment type. get() delegates to provideInstance(), which calls the module on
 * every request.
 */
package com.mirotra.customer.core.common.application.dependencies;

import orders.OrderApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for OrderApi, from AppModule.providePaymentService().
 */
public final class PaymentServiceFactory implements Provider<OrderApi> {
  private final AppModule module;

  public PaymentServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderApi get() {
    return provideInstance(module);
  }

  public static OrderApi provideInstance(AppModule module) {
    // A null result throws NullPointerException with this message rather than returning null.
    return Preconditions.checkNotNull(module.providePaymentService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PaymentServiceFactory create(AppModule module) {
    return new PaymentServiceFactory(module);
  }
}
