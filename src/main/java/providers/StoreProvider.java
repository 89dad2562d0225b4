/*
 * Tabs call getStore and subscribe to the returned LocationSource to receive the store.
 */
package providers;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import reactive.LocationSource;

/**
 * The store screen as its tabs see it: the store they show, loaded on subscription.
 */
public interface StoreProvider {
    LocationSource<StoreFullDto> getStore();
}
