/*
 * Provides the MainPresenter that AppModule.provideMainPresenter returns, asking the module on
 * each get, so the result is a new presenter each time unless the module reuses one.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.main.presenters.MainPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider for MainPresenter, from AppModule.provideMainPresenter().
 */
public final class MainPresenterFactory implements Provider<MainPresenter> {
  private final AppModule module;

  public MainPresenterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MainPresenter get() {
    return provideInstance(module);
  }

  public static MainPresenter provideInstance(AppModule module) {
    // A null from provideMainPresenter throws NullPointerException here, at the first get, not
    // when the factory is created.
    return Preconditions.checkNotNull(module.provideMainPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainPresenterFactory create(AppModule module) {
    return new MainPresenterFactory(module);
  }
}
