/*
 * Provides the ProfileApiService that AppModule.provideLocationProvider returns; each get goes
 * back to the module, and a null result throws NullPointerException.
 */
package com.mirotra.customer.core.common.application.dependencies;

import profile.ProfileApiService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for ProfileApiService, from AppModule.provideLocationProvider().
 */
public final class LocationProviderFactory implements Provider<ProfileApiService> {
  private final AppModule module;

  public LocationProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ProfileApiService get() {
    return provideInstance(module);
  }

  public static ProfileApiService provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideLocationProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocationProviderFactory create(AppModule module) {
    // create and the constructor do the same thing; neither calls the module until get.
    return new LocationProviderFactory(module);
  }
}
