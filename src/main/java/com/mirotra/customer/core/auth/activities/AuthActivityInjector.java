/*
 * Assigns AuthActivity's presenter field from the object that presenterProvider.get returns each
 * time injectMembers runs. The Object overload casts and delegates, so any other type throws
 * ClassCastException.
 */
package com.mirotra.customer.core.auth.activities;

import presenters.AuthActivityPresenter;

public final class AuthActivityInjector implements rh.a_2 {
  private final nk.a_2 presenterProvider;

  public AuthActivityInjector(nk.a_2 presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static rh.a_2 create(nk.a_2 presenterProvider) {
    return new AuthActivityInjector(presenterProvider);
  }

  public static void injectPresenter(AuthActivity instance, AuthActivityPresenter presenter) {
    instance.presenter = presenter;
  }

  public void injectMembers(AuthActivity instance) {
    injectPresenter(instance, (AuthActivityPresenter) presenterProvider.get());
  }

  public void injectMembers(Object instance) {
    injectMembers((AuthActivity) instance);
  }
}
