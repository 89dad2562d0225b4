/*
 * Wraps AppModule.provideRouter as a Provider that throws NullPointerException on null.
 * AppComponentImpl wraps it in DoubleCheck, so the component hands out one Router.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import routing.Router;

public final class RouterFactory implements Provider<Router> {
  private final AppModule module;

  public RouterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Router get() {
    return provideInstance(module);
  }

  public static Router provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RouterFactory create(AppModule module) {
    return new RouterFactory(module);
  }
}
