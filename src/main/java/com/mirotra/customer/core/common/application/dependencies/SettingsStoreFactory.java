/*
 * Exposes AppModule.provideSettingsStore() as a javax.inject Provider. get() delegates to the
 * static provideInstance(), which asks the module on every call and keeps no instance itself.
 */
package com.mirotra.customer.core.common.application.dependencies;

import settings.SettingsStore;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for SettingsStore, from AppModule.provideSettingsStore().
 */
public final class SettingsStoreFactory implements Provider<SettingsStore> {
  private final AppModule module;

  public SettingsStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SettingsStore get() {
    return provideInstance(module);
  }

  public static SettingsStore provideInstance(AppModule module) {
    // Dagger's checkNotNull throws NullPointerException with this message when the module returns
    // null.
    return Preconditions.checkNotNull(module.provideSettingsStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsStoreFactory create(AppModule module) {
    return new SettingsStoreFactory(module);
  }
}
