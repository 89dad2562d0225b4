/*
 * A Dagger members injector that fills the fragment's presenter field: each injectMembers call
 * takes a new get() from the held provider, casts it and assigns the package-visible field
 * directly.
 */
package com.mirotra.customer.core.news.fragments;

import presenters.NewsDetailsPresenter;

import dagger.MembersInjector;

public final class NewsDetailsFragmentMembersInjector implements MembersInjector {
  private final nk.a_2 presenterProvider;

  public NewsDetailsFragmentMembersInjector(nk.a_2 presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector create(nk.a_2 presenterProvider) {
    return new NewsDetailsFragmentMembersInjector(presenterProvider);
  }

  public void injectMembers(NewsDetailsFragment instance) {
    injectPresenter(instance, (NewsDetailsPresenter) presenterProvider.get());
  }

  /**
   * The untyped overload casts its argument, so passing any other type throws ClassCastException.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((NewsDetailsFragment) instance);
  }

  public static void injectPresenter(NewsDetailsFragment instance,
      NewsDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
