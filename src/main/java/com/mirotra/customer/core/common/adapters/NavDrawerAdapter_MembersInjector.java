/*
 * Dagger members injector for NavDrawerAdapter. injectMembers takes a MenuProvider from the
 * provider and assigns it to the adapter's package-visible itemsBuilder field.
 */
package com.mirotra.customer.core.common.adapters;

import dagger.MembersInjector;
import javax.inject.Provider;
import menu.MenuProvider;

public final class NavDrawerAdapter_MembersInjector implements MembersInjector<NavDrawerAdapter> {
  private final Provider<MenuProvider> itemsBuilderProvider;

  public NavDrawerAdapter_MembersInjector(Provider<MenuProvider> itemsBuilderProvider) {
    this.itemsBuilderProvider = itemsBuilderProvider;
  }

  public static MembersInjector<NavDrawerAdapter> create(
      Provider<MenuProvider> itemsBuilderProvider) {
    return new NavDrawerAdapter_MembersInjector(itemsBuilderProvider);
  }

  @Override
  public void injectMembers(NavDrawerAdapter instance) {
    // get() runs on each injection, and whether it returns a shared or a new instance depends on
    // the binding's scope.
    injectItemsBuilder(instance, itemsBuilderProvider.get());
  }

  public static void injectItemsBuilder(NavDrawerAdapter instance, MenuProvider itemsBuilder) {
    instance.itemsBuilder = itemsBuilder;
  }
}
