/*
 * Exposes AppModule.provideTableRepository() as a javax.inject Provider. get() forwards to the
 * static provideInstance(), so every request calls the module method again, and nothing is cached
 * in the factory.
 */
package com.mirotra.customer.core.common.application.dependencies;

import tables.TableRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for TableRepository, from AppModule.provideTableRepository().
 */
public final class TableRepositoryFactory implements Provider<TableRepository> {
  private final AppModule module;

  public TableRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TableRepository get() {
    return provideInstance(module);
  }

  public static TableRepository provideInstance(AppModule module) {
    // A null result throws NullPointerException with this message, so TableRepository is never
    // injected as null.
    return Preconditions.checkNotNull(module.provideTableRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TableRepositoryFactory create(AppModule module) {
    return new TableRepositoryFactory(module);
  }
}
