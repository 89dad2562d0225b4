/*
 * Wraps AppModule for code that needs a Provider; get forwards to the static provideInstance,
 * which callers without an instance can use directly.
 */
package com.mirotra.customer.core.common.application.dependencies;

import cart.CartManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for CartManager, from AppModule.provideCartManager().
 */
public final class CartManagerFactory implements Provider<CartManager> {
  private final AppModule module;

  public CartManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CartManager get() {
    // No caching here: two get calls call provideCartManager twice and return whatever it gives.
    return provideInstance(module);
  }

  public static CartManager provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideCartManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CartManagerFactory create(AppModule module) {
    return new CartManagerFactory(module);
  }
}
