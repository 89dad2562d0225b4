/*
 * Wraps AppModule.provideOrderInfo as a Provider that throws NullPointerException on null.
 * AppComponentImpl calls provideInstance directly, so each getOrderInfo gets a new OrderInfoImpl.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.order.vo.OrderInfo;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderInfoFactory implements Provider<OrderInfo> {
  private final AppModule module;

  public OrderInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderInfo get() {
    return provideInstance(module);
  }

  public static OrderInfo provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideOrderInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OrderInfoFactory create(AppModule module) {
    return new OrderInfoFactory(module);
  }
}
