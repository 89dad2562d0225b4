/*
 * Provides the MenuRepository that AppModule.provideMenuRepository returns, going back to the
 * module on each get without caching.
 */
package com.mirotra.customer.core.common.application.dependencies;

import menu.MenuRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for MenuRepository, from AppModule.provideMenuRepository().
 */
public final class MenuRepositoryFactory implements Provider<MenuRepository> {
  private final AppModule module;

  public MenuRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MenuRepository get() {
    return provideInstance(module);
  }

  public static MenuRepository provideInstance(AppModule module) {
    // checkNotNull rejects a null repository with NullPointerException, so get never returns null.
    return Preconditions.checkNotNull(module.provideMenuRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MenuRepositoryFactory create(AppModule module) {
    // create is the same as calling the constructor.
    return new MenuRepositoryFactory(module);
  }
}
