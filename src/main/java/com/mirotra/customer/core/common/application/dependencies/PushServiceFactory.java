/*
 * Exposes AppModule.providePushService() as a javax.inject Provider of PushService. get() forwards
 * to the static provideInstance(), so both paths call the module each time and cache nothing.
 */
package com.mirotra.customer.core.common.application.dependencies;

import push.PushService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for PushService, from AppModule.providePushService().
 */
public final class PushServiceFactory implements Provider<PushService> {
  private final AppModule module;

  public PushServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PushService get() {
    return provideInstance(module);
  }

  public static PushService provideInstance(AppModule module) {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providePushService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PushServiceFactory create(AppModule module) {
    return new PushServiceFactory(module);
  }
}
