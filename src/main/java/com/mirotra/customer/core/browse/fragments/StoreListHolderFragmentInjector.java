/*
 * Dagger members injector for the fragment. injectMembers asks the Provider for one presenter on
 * each call and stores it through injectPresenter.
 */
package com.mirotra.customer.core.browse.fragments;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class StoreListHolderFragmentInjector implements MembersInjector<StoreListHolderFragment> {
  private final Provider<StoreListPresenter> presenterProvider;

  public StoreListHolderFragmentInjector(Provider<StoreListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StoreListHolderFragment> create(Provider<StoreListPresenter> presenterProvider) {
    return new StoreListHolderFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StoreListHolderFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(StoreListHolderFragment instance, StoreListPresenter presenter) {
    // Writes the package-private field directly, so this class must stay in the fragment's
    // package.
    instance.presenter = presenter;
  }
}
