/*
 * Provides the MenuProvider that AppModule.provideResourceProvider returns; the factory stores
 * only the module and forwards each get to it.
 */
package com.mirotra.customer.core.common.application.dependencies;

import menu.MenuProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for MenuProvider, from AppModule.provideResourceProvider().
 */
public final class MenuProviderFactory implements Provider<MenuProvider> {
  private final AppModule module;

  public MenuProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MenuProvider get() {
    return provideInstance(module);
  }

  public static MenuProvider provideInstance(AppModule module) {
    // A null from the module throws NullPointerException with the message shown, instead of
    // reaching callers.
    return Preconditions.checkNotNull(module.provideResourceProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MenuProviderFactory create(AppModule module) {
    return new MenuProviderFactory(module);
  }
}
