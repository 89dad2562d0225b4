/*
 * Exposes AppModule.provideCommonServices() as a Provider of TenantConfig. The provider type is
 * TenantConfig, not a services type. get() and provideInstance() take the same path into the
 * module on every call.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.common.services.TenantConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for TenantConfig, from AppModule.provideCommonServices().
 */
public final class ServicesFactory implements Provider<TenantConfig> {
  private final AppModule module;

  public ServicesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TenantConfig get() {
    return provideInstance(module);
  }

  public static TenantConfig provideInstance(AppModule module) {
    // A null module result becomes a NullPointerException with this message, so TenantConfig is
    // never injected as null.
    return Preconditions.checkNotNull(module.provideCommonServices(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServicesFactory create(AppModule module) {
    return new ServicesFactory(module);
  }
}
