/*
 * Wraps AppModule.provideConfig as a Provider that throws NullPointerException if the module
 * returns null. AppComponentImpl wraps it in DoubleCheck, so the component holds one AppConfig.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import session.AppConfig;

public final class ConfigFactory implements Provider<AppConfig> {
  private final AppModule module;

  public ConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppConfig get() {
    return provideInstance(module);
  }

  public static AppConfig provideInstance(AppModule module) {
    return Preconditions.checkNotNull(module.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigFactory create(AppModule module) {
    return new ConfigFactory(module);
  }
}
