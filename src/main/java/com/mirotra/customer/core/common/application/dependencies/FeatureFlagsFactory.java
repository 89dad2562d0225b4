/*
 * Wraps AppModule.provideFeatureFlags as a Provider that throws NullPointerException on null.
 * AppComponentImpl calls provideInstance directly, so every getFeatureFlags call gets a new
 * FeatureFlags.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Preconditions;
import features.FeatureFlags;
import javax.inject.Provider;

public final class FeatureFlagsFactory implements Provider<FeatureFlags> {
  private final AppModule module;

  public FeatureFlagsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FeatureFlags get() {
    return provideInstance(module);
  }

  public static FeatureFlags provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideFeatureFlags(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FeatureFlagsFactory create(AppModule module) {
    return new FeatureFlagsFactory(module);
  }
}
