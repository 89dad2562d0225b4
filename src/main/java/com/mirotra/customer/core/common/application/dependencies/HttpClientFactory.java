/*
 * Provides the AppSettingsProvider that AppModule.provideHttpClient returns, calling it afresh on
 * every get; the factory holds nothing but the module reference.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.common.network.AppSettingsProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for AppSettingsProvider, from AppModule.provideHttpClient().
 */
public final class HttpClientFactory implements Provider<AppSettingsProvider> {
  private final AppModule module;

  public HttpClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppSettingsProvider get() {
    return provideInstance(module);
  }

  public static AppSettingsProvider provideInstance(AppModule module) {
    // checkNotNull turns a null from the module into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpClientFactory create(AppModule module) {
    return new HttpClientFactory(module);
  }
}
