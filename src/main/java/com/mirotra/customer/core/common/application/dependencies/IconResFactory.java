/*
 * Exposes AppModule.provideIconRes as a Provider. There is no null check because the value is a
 * primitive int, which get boxes to Integer.
 */
package com.mirotra.customer.core.common.application.dependencies;

import javax.inject.Provider;

public final class IconResFactory implements Provider<Integer> {
  private final AppModule module;

  public IconResFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideInstance(module);
  }

  public static int provideInstance(AppModule module) {
    return module.provideIconRes();
  }

  public static IconResFactory create(AppModule module) {
    return new IconResFactory(module);
  }
}
