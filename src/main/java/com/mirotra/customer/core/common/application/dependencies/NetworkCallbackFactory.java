/*
 * Exposes AppModule.provideNetworkCallback() as a javax.inject Provider. Both get() and the static
 * provideInstance() call the module method again on every use, with no caching here, and create()
 * wraps one module instance.
 */
package com.mirotra.customer.core.common.application.dependencies;

import networking.NetworkCallback;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for NetworkCallback, from AppModule.provideNetworkCallback().
 */
public final class NetworkCallbackFactory implements Provider<NetworkCallback> {
  private final AppModule module;

  public NetworkCallbackFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NetworkCallback get() {
    return provideInstance(module);
  }

  public static NetworkCallback provideInstance(AppModule module) {
    // A null from the module throws NullPointerException with this message, so callers never
    // receive a null NetworkCallback.
    return Preconditions.checkNotNull(module.provideNetworkCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkCallbackFactory create(AppModule module) {
    return new NetworkCallbackFactory(module);
  }
}
