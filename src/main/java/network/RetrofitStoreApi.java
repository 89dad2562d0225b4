/*
 * Implements StoreApi by turning each store request into a Retrofit Call obtained from
 * CertificateUtils.getService(). Some requests become LocationSource values: a static enqueue
 * helper sends the call, then routes success to an emit helper that pushes the one response and
 * completes, and routes failure straight to the emitter's onError. The rest return Deferred values
 * that ApiCalls.deferred builds from a call factory. Only getFilteredStoresTracked keeps state:
 * pendingCalls maps a job tag to its in-flight call, so a new request under the same tag cancels
 * the older one, and each callback drops the tag only while it still points at its own call.
 */
package network;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.order.network.dtos.ReservationRequestDto;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.network.dtos.ChangeFavoriteRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetReviewsRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetStoresRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.responses.GetFilteredStoresResponse;
import com.mirotra.customer.core.store.network.responses.GetRefrigeratorDoorStateDto;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import reactive.Deferred;
import reactive.LocationSource;
import reactive.ResultEmitter;

public class RetrofitStoreApi implements StoreApi {

	public static final String TAG = "RetrofitStoreNetworkService";

    /**
     * Maps each job tag from getFilteredStoresTracked to the last call registered under it; an
     * entry stays from registration until that call's own callback releases it, and no other
     * request touches this map.
     */
    private final Map<String, Call> pendingCalls = new HashMap<>();

    /**
     * Pushes the single response and then completes, so the add-favorite source ends after one
     * value; the other emit helpers follow the same pattern.
     */
    private static void emitAddFavorite(ResultEmitter<GetFilteredStoresResponse> emitter, GetFilteredStoresResponse response) {
        emitter.onNext(response);
        emitter.complete();
    }

    /**
     * The account token is read when this runs, that is when the LocationSource function runs, not
     * when addToFavorite2 was called.
     */
    private static void enqueueAddFavorite(String regionId, ResultEmitter<GetFilteredStoresResponse> emitter) {
        CertificateUtils.getService()
                .addToFavorite(new ChangeFavoriteRequestDto(regionId), PosAccount.getToken())
                .enqueue(new ApiCalls<>(response -> emitAddFavorite(emitter, response), emitter::onError));
    }

    private static void emitDoorState(ResultEmitter<GetRefrigeratorDoorStateDto> emitter, GetRefrigeratorDoorStateDto response) {
        emitter.onNext(response);
        emitter.complete();
    }

    private static void enqueueDoorState(String deviceMac, ResultEmitter<GetRefrigeratorDoorStateDto> emitter) {
        CertificateUtils.getService()
                .doorStateRefrigerator(deviceMac, PosAccount.getToken())
                .enqueue(new ApiCalls<>(response -> emitDoorState(emitter, response), emitter::onError));
    }

    /**
     * Builds the zones request without an account token, as the menu-updated, reviews and tenant
     * calls also do.
     */
    private static Call tenantDeliveryZonesCall(TenantDeliveryZonesRequestDto dto) {
        return CertificateUtils.getService()
                .getTenantDeliveryZones(dto);
    }

    private static void emitFilteredStores(ResultEmitter<GetFilteredStoresResponse> emitter, GetFilteredStoresResponse response) {
        emitter.onNext(response);
        emitter.complete();
    }

    private static void enqueueFilteredStores(StoreEntity filters, int page, int count, ResultEmitter<GetFilteredStoresResponse> emitter) {
        CertificateUtils.getService()
                .getFilteredStores(new GetStoresRequestDto(filters, page, count), PosAccount.getToken())
                .enqueue(new ApiCalls<>(response -> emitFilteredStores(emitter, response), emitter::onError));
    }

    /**
     * The tag is released before this runs, so that a later request no longer finds a call that
     * has already finished.
     */
    private void onCancellableStoresLoaded(String jobTag, ResultEmitter<GetFilteredStoresResponse> emitter, GetFilteredStoresResponse response) {
        emitter.onNext(response);
        emitter.complete();
    }

    /**
     * The tag is released before this on failure as well; a cancelled call also arrives here
     * through the error path.
     */
    private void onCancellableStoresFailed(String jobTag, ResultEmitter<GetFilteredStoresResponse> emitter, Throwable throwable) {
        AppLogger.logException(throwable);
        emitter.onError(throwable);
    }

    /**
     * Removes the tag only if it still maps to this exact call, compared by identity. Example:
     * call A is stored under tag "list"; a new request cancels A and stores B; when A's error
     * callback arrives the map holds B, so B stays registered and can still be cancelled later.
     */
    private void releaseTag(String jobTag, Call call) {
        if (pendingCalls.get(jobTag) == call) {
            pendingCalls.remove(jobTag);
        }
    }

    private void enqueueCancellableStores(StoreEntity filters, int page, int count,
            String jobTag, ResultEmitter<GetFilteredStoresResponse> emitter) {
        Call<GetFilteredStoresResponse> call = CertificateUtils.getService()
                .getFilteredStores(new GetStoresRequestDto(filters, page, count), PosAccount.getToken());
        // Registering before enqueue means the callback's releaseTag always finds its entry;
        // putting it afterwards could let a fast callback run first and leave a finished call in
        // the map. Any older call under the same tag is replaced here, not cancelled.
        pendingCalls.put(jobTag, call);
        call.enqueue(new ApiCalls<>(
                response -> {
                    releaseTag(jobTag, call);
                    onCancellableStoresLoaded(jobTag, emitter, response);
                },
                throwable -> {
                    releaseTag(jobTag, call);
                    onCancellableStoresFailed(jobTag, emitter, throwable);
                }));
    }

    private static Call menuCall(String regionId, Date date) {
		return CertificateUtils.getService().getMenu2(regionId, DateFormatter.format(date),
                PosAccount.getToken());
	}

	private static Call menuUpdatedCall(String regionId) {
		return CertificateUtils.getService().getMenuUpdated(regionId);
	}

	/**
	 * The auth code, signature and both days are packed into one ReservationRequestDto, with the
	 * token passed separately.
	 */
	private static Call reservationsCall(String authCode, String authSign, Date dayFrom, Date dayTo) {
		return CertificateUtils.getService().getReservations(
                new ReservationRequestDto(authCode, authSign, dayFrom, dayTo),
                PosAccount.getToken());
	}

	private static Call reviewsCall(String regionId, int page, int count) {
		return CertificateUtils.getService().getReviews(regionId, new GetReviewsRequestDto(page, count));
	}

	private static Call storeCall(String storeId) {
		return CertificateUtils.getService().getStore(storeId, PosAccount.getToken());
	}

	private static Call tenantCall(String tenantId) {
		return CertificateUtils.getService().getTenant(tenantId);
	}

	private static Call openRefrigeratorCall(GetVendingDeviceDto vendingDeviceDto) {
		return CertificateUtils.getService().openRefrigerator(vendingDeviceDto, PosAccount.getToken());
	}

    private static void enqueueRemoveFavorite(String regionId, ResultEmitter<GetFilteredStoresResponse> emitter) {
        CertificateUtils.getService()
                .removeFromFavorite(new ChangeFavoriteRequestDto(regionId), PosAccount.getToken())
                .enqueue(new ApiCalls<>(response -> emitRemoveFavorite(emitter, response), emitter::onError));
    }

    private static void emitRemoveFavorite(ResultEmitter<GetFilteredStoresResponse> emitter, GetFilteredStoresResponse response) {
        emitter.onNext(response);
        emitter.complete();
    }

	@Override
	public LocationSource removeFromFavorite2(String regionId) {
		// The request goes out only when LocationSource.create invokes this function with an
		// emitter, and each invocation enqueues a new call.
		return LocationSource.create(emitter ->
                enqueueRemoveFavorite(regionId, emitter));
	}

	@Override
	public Deferred getReviews2(String regionId, int page, int count) {
		return ApiCalls.deferred(() -> reviewsCall(regionId, page, count));
	}

	@Override
	public LocationSource addToFavorite2(String regionId) {
		return LocationSource.create(emitter ->
                enqueueAddFavorite(regionId, emitter));
	}

	@Override
	public Deferred getMenu(String regionId, Date dateTime) {
		// The supplier defers building the Call, and so reading the token and formatting the date,
		// until ApiCalls.deferred invokes it; each invocation builds a new Call, which matters
		// because a Retrofit Call can be executed only once.
		return ApiCalls.deferred(() -> menuCall(regionId, dateTime));
	}

	@Override
	public Deferred getTenantDeliveryZones2(TenantDeliveryZonesRequestDto dto) {
		return ApiCalls.deferred(() -> tenantDeliveryZonesCall(dto));
	}

	@Override
	public LocationSource getFilteredStoresTracked(StoreEntity filters, int page, int count, String jobTag) {
		Call job = pendingCalls.get(jobTag);
		// Cancels only a call that has been enqueued and not already cancelled; with no entry for
		// the tag nothing happens. This check runs when the source is requested, before its
		// function runs.
		if (job != null && !job.isCanceled() && job.isExecuted()) {
			job.cancel();
		}
		// The new call is stored under jobTag only once this function runs, inside
		// enqueueCancellableStores.
		return LocationSource.create(emitter ->
                enqueueCancellableStores(filters, page, count, jobTag, emitter));
	}

	@Override
	public Deferred getReservations2(String authCode, String authSign, Date dayFrom, Date dayTo) {
		return ApiCalls.deferred(() -> reservationsCall(authCode, authSign, dayFrom, dayTo));
	}

	@Override
	public Deferred getMenuUpdated(String regionId) {
		return ApiCalls.deferred(() -> menuUpdatedCall(regionId));
	}

	@Override
	public Deferred getTenant(String tenantId) {
		return ApiCalls.deferred(() -> tenantCall(tenantId));
	}

	@Override
	public Deferred openRefrigerator2(GetVendingDeviceDto vendingDeviceDto) {
		return ApiCalls.deferred(() -> openRefrigeratorCall(vendingDeviceDto));
	}

	@Override
	public Deferred getStore2(String storeId) {
		return ApiCalls.deferred(() -> storeCall(storeId));
	}

	@Override
	public LocationSource getFilteredStores2(StoreEntity filters, int page, int count) {
		// Sends the same request as getFilteredStoresTracked, but the call is never stored in
		// pendingCalls, so no later request can cancel it.
		return LocationSource.create(emitter ->
                enqueueFilteredStores(filters, page, count, emitter));
	}

	@Override
	public LocationSource getDoorState(String deviceMac) {
		return LocationSource.create(emitter ->
                enqueueDoorState(deviceMac, emitter));
	}
}
