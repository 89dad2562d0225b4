/*
 * Exposes AppModule.provideSessionRepository() as a javax.inject Provider. create() wraps a
 * module, get() forwards to the static provideInstance(), and each request calls the module method
 * again, with no caching.
 */
package com.mirotra.customer.core.common.application.dependencies;

import session.SessionRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for SessionRepository, from AppModule.provideSessionRepository().
 */
public final class SessionRepositoryFactory implements Provider<SessionRepository> {
  private final AppModule module;

  public SessionRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SessionRepository get() {
    return provideInstance(module);
  }

  public static SessionRepository provideInstance(AppModule module) {
    // A null from the module throws NullPointerException with this message instead of passing null
    // on.
    return Preconditions.checkNotNull(module.provideSessionRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SessionRepositoryFactory create(AppModule module) {
    return new SessionRepositoryFactory(module);
  }
}
