/*
 * Wraps AppModule.provideLocalStore as a Provider that throws NullPointerException on null.
 * AppComponentImpl calls provideInstance per request, so each getLocalStore returns a new
 * LocalStore.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import storage.LocalStore;

public final class LocalStoreFactory implements Provider<LocalStore> {
  private final AppModule module;

  public LocalStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocalStore get() {
    return provideInstance(module);
  }

  public static LocalStore provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideLocalStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalStoreFactory create(AppModule module) {
    return new LocalStoreFactory(module);
  }
}
