/*
 * Exposes AppModule.provideSyncService() as a Provider of StoreApi. The provider type is StoreApi,
 * not a sync type. Both get() and provideInstance() call the module each time.
 */
package com.mirotra.customer.core.common.application.dependencies;

import network.StoreApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for StoreApi, from AppModule.provideSyncService().
 */
public final class SyncServiceFactory implements Provider<StoreApi> {
  private final AppModule module;

  public SyncServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StoreApi get() {
    return provideInstance(module);
  }

  public static StoreApi provideInstance(AppModule module) {
    // A null module result fails with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideSyncService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SyncServiceFactory create(AppModule module) {
    return new SyncServiceFactory(module);
  }
}
