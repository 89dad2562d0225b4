/*
 * get calls provideAuthApi each time, so whether an AuthService is reused is up to AppModule;
 * create only wraps the module.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.auth.network.AuthService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for AuthService, from AppModule.provideAuthApi().
 */
public final class AuthApiFactory implements Provider<AuthService> {
  private final AppModule module;

  public AuthApiFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AuthService get() {
    return provideInstance(module);
  }

  public static AuthService provideInstance(AppModule module) {
    // A null from the module throws NullPointerException with this message when the provider is
    // used, not when it is created.
    return Preconditions.checkNotNull(module.provideAuthApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthApiFactory create(AppModule module) {
    return new AuthApiFactory(module);
  }
}
