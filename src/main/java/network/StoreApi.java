/*
 * Declares the store network operations on top of StoreService, some returning LocationSource and
 * others Deferred, plus one default method built on getTenantDeliveryZones2.
 */
package network;

import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;

import java.util.Date;

import reactive.Deferred;
import reactive.LocationSource;
import stores.StoreService;

public interface StoreApi extends StoreService {
	LocationSource removeFromFavorite2(String storeId);

	Deferred getReviews2(String storeId, int page, int count);

	LocationSource addToFavorite2(String storeId);

	Deferred getMenu(String storeId, Date dateTime);

	Deferred getTenantDeliveryZones2(TenantDeliveryZonesRequestDto dto);

	/**
	 * In RetrofitStoreApi a call under jobTag cancels the previous in-flight call with the same
	 * tag; calls with different tags do not affect each other.
	 */
	LocationSource getFilteredStoresTracked(StoreEntity filters, int page, int count, String jobTag);

	Deferred getReservations2(String authCode, String authSign, Date dayFrom, Date dayTo);

	Deferred getMenuUpdated(String storeId);

	Deferred getTenant(String tenantId);

	Deferred openRefrigerator2(GetVendingDeviceDto vendingDeviceDto);

	Deferred getStore2(String storeId);

	LocationSource getFilteredStores2(StoreEntity filters, int page, int count);

	LocationSource getDoorState(String deviceMac);

	/** The tenant's delivery zones (getTenantDeliveryZones2) under the name the map screens use. */
	default um.f_2 getDeliveryZones(TenantDeliveryZonesRequestDto dto) {
		// The identity lambda leaves each value unchanged; the call to o is what yields the um.f_2
		// this method returns.
		return getTenantDeliveryZones2(dto).o(response -> response);
	}
}
