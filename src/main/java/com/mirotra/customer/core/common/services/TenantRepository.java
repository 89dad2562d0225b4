/*
 * Loads the tenant description (TenantFullDto) from the sync service, keeps the latest one in a
 * field and as JSON in the "tenant_dtos" shared preferences, and answers TenantConfig questions
 * from it. getTenantObservable runs at most one request at a time, guarded by this object's lock
 * and a request number, and delivers results to callers through tenantSubject. Most synchronous
 * getters read and parse the saved JSON again on each call, while getTenantDto uses the field when
 * cached is true.
 */
package com.mirotra.customer.core.common.services;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.analytics.yandex.AppMetricaHelper;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.misc.MapType;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.CountryCodes;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.ExternalMap;
import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;

import hn.b_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import um.f_2;
import um.i_2;

public class TenantRepository implements TenantConfig {

    /**
     * Holds the last tenant that was loaded or read back from preferences; once set,
     * getTenantDto(true) returns it without a request.
     */
    private TenantFullDto tenantDto;

    /**
     * Incremented for each request that starts; clearRequest compares against it so that only the
     * newest request can reset tenantSubscription.
     */
    private int requestCounter;
    private i_2 tenantSubscription;
    /**
     * Successful results are pushed here. After an error it is swapped for a new instance from
     * b_2.a0().
     */
    private b_2<TenantFullDto> tenantSubject = b_2.a0();

    public synchronized f_2<TenantFullDto> getTenantObservable() {

        // A new request starts only when none is in progress. Because the method is synchronized,
        // two threads cannot both see null and start two requests.
        if (tenantSubscription == null) {
            // Example: the first call takes number 1. If that request ends and a later call starts
            // number 2, a late clearRequest(1) leaves request 2's subscription in place.
            int thisRequestNumber = ++requestCounter;
            tenantSubscription = ((reactive.Deferred<?>) Application.getSharedComponent().getSyncService().getTenant(getHost()))
                    .z(30, TimeUnit.SECONDS, wm.a_2.c())
                    .o(response -> { PosBaseResponse<TenantFullDto> it = (PosBaseResponse<TenantFullDto>) response;
                        // r() of the previously saved tenant is passed to y on the fresh result;
                        // with nothing saved, y gets null.
                        TenantFullDto tenantDto = readTenantFromPrefs(getHost());

                        if (tenantDto != null) {
                            it.result.y(tenantDto.r());
                        } else {
                            it.result.y(null);
                        }
                        return it.result;
                    })
                    .t(errors -> this.retryWithDelay((um.b_2) errors, 2, 2000))
                    .h(tenant -> {
                        // Errors reach this point only after the lambda given to t has routed them
                        // through retryWithDelay (2 retries, 2000 ms). A successful tenant is kept
                        // in the field and saved to preferences.
                        tenantDto = tenant;
                        storeInPreferences(tenantDto);
                    })
                    .r(throwable -> {
                        // On failure the saved copy replaces the field when it exists. The error
                        // is passed on only when neither a saved copy nor the field holds a
                        // tenant.
                        TenantFullDto tenant = readTenantFromPrefs(getHost());
                        if (tenant != null) {
                            tenantDto = tenant;
                        }

                        if (tenantDto == null) {
                            return f_2.j((Throwable) throwable);
                        } else {
                            return f_2.m(tenantDto);
                        }
                    })
                    .i(() -> clearRequest(thisRequestNumber))
                    .e(() -> clearRequest(thisRequestNumber))
                    .x(
                            tenantFullDtoAssignResult -> {
                                // Each result is published to tenantSubject, which every caller of
                                // this method is viewing.
                                tenantSubject.onNext(tenantFullDtoAssignResult);
                            },
                            throwable -> {
                                // This block takes the same lock that getTenantObservable uses to
                                // read tenantSubject. The subject receives the error and is then
                                // replaced, so the next request publishes to an instance that has
                                // not failed.
                                synchronized (this) {
                                    tenantSubject.onError(throwable);
                                    tenantSubject = b_2.a0();
                                }
                            });
        }
        // This is returned whether or not a request was just started, so a caller that arrives
        // mid-request shares the subject with the first caller.
        return tenantSubject.Q(1).Y();
    }

    private TenantFullDto readTenantFromPrefs(String host) {
        // An empty or null host skips the lookup. Entries live in the private "tenant_dtos" file,
        // keyed by host.
        String tenantJson = TextUtils.isEmpty(host) ? null  : Application.getInstance().getSharedPreferences("tenant_dtos", 0).getString(host, null);

        if (TextUtils.isEmpty(tenantJson)) {
            return null;
        } else {
            try {
                return JsonUtils.getGson().fromJson(tenantJson, TenantFullDto.class);
            } catch (JsonSyntaxException e) {
                AppLogger.logException(e);
            }
        }
        return null;
    }

    private void clearRequest(int requestNumber) {
        synchronized (this) {
            // Only the request holding the current number may clear the field; an older request
            // that finishes late leaves a newer one alone.
            if (requestNumber == requestCounter) {
                tenantSubscription = null;
            }
        }
    }

    private void storeInPreferences(TenantFullDto tenant) {
        if (tenant == null) {
            return;
        }

        // The JSON is stored with the tenant's alias as the key, overwriting any earlier entry for
        // that alias. Null tenants and empty JSON are not written.
        String tenantJson = JsonUtils.getGson().toJson(tenant);

        if (TextUtils.isEmpty(tenantJson)) {
            return;
        }

        Application.getInstance().getSharedPreferences("tenant_dtos", 0)
                .edit().putString(tenant.alias, tenantJson).apply();
    }

    private um.b_2 retryWithDelay(um.b_2<Throwable> source, int maxRetries, long delayMillis) {
        // The counter is created on each call, so each source passed in counts its own errors.
        AtomicInteger counter = new AtomicInteger(0);

        return source.r(throwable -> {
            // Example with maxRetries 2: the first and second errors take the um.b_2.V branch with
            // delayMillis, whose value A maps back to that throwable. The third error gives
            // retryCount 3 > 2 and takes um.b_2.o instead.
            int retryCount = counter.incrementAndGet();

            if (retryCount > maxRetries) {
                return um.b_2.o(throwable);
            }

            return um.b_2.V(
                    delayMillis,
                    TimeUnit.MILLISECONDS
            ).A(dummy -> throwable);
        });
    }

    /***
     * TenantConfig methods
     */
    @Override
    public String getHost() {
        return "tenant-host.example";
    }

    @Override
    public boolean isTenantEnabled() {
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());

        return tenantDto != null && tenantDto.e();
    }

    @Override
    public boolean isCisCountry() {
        // Each getCountry call reads and parses the saved tenant again. A missing tenant or a
        // missing country counts as not CIS.
        return getCountry() != null && (getCountry().equals(CountryCodes.RUS) ||
                getCountry().equals(CountryCodes.BLR) ||
                getCountry().equals(CountryCodes.KAZ) ||
                getCountry().equals(CountryCodes.ARM) ||
                getCountry().equals(CountryCodes.AZE));
    }

    @Override
    public String getApiKey() {
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());

        // A CIS country with no saved tenant, or with a saved tenant lacking externalMaps, gives
        // the fixed Yandex key string. No saved tenant outside CIS gives the app's geo key. Every
        // other case uses n().apiKey.
        if (tenantDto == null && isCisCountry() || tenantDto != null && (tenantDto.externalMaps == null && isCisCountry())) {
            return "YOUR_YANDEX_MAPS_API_KEY";
        } else if (tenantDto == null) {
            return Application.getInstance().getGeoApiKey();
        }

        return tenantDto.n().apiKey;
    }

    @Override
    public f_2<String> getTenantName() {
        return getTenantDto(true).o(tenantDto -> tenantDto != null ? tenantDto.m() : null);
    }

    @Override
    public boolean isDemoMode() {
        return false;
    }

    @Override
    public String getMainStoreId() {
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());

        return tenantDto != null && tenantDto.q() != null &&
                tenantDto.q().mainStoreId != null ? tenantDto.q().mainStoreId : "";
    }

    @Override
    public MapType getMapType() {
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());
        // With no saved tenant this gives YANDEX_FREE in a CIS country and GOOGLE otherwise. A
        // saved tenant maps n().externalMapType through MapType.Companion.fromType.
        if (tenantDto == null && isCisCountry()) {
            return MapType.YANDEX_FREE;
        } else if (tenantDto == null && !isCisCountry()) {
            return MapType.GOOGLE;
        }
        return MapType.Companion.fromType(tenantDto.n().externalMapType);
    }

    @Override
    public f_2<Boolean> checkTenantInactive() {
        // A null tenant, such as the demo branch of getTenantDto returns, counts as inactive, as
        // does a tenant whose d() is false.
        return getTenantDto(true).o(tenantDto -> tenantDto == null || !tenantDto.d());
    }

    @Override
    public f_2<TenantFullDto> getTenantDto(boolean cached) {

        if (isDemoMode()) {
            return f_2.m(null);
        }

        // cached helps only once the field is set. Before the first load, even a cached call
        // starts a request.
        if (cached && tenantDto != null) {
            return f_2.m(tenantDto);
        }

        return getTenantObservable();
    }

    @Override
    public boolean isYandexMap() {
        // The map type is taken from the shared common services, not from this object's
        // getMapType.
        return Application.getSharedComponent().getCommonServices().getMapType() == MapType.YANDEX_FREE ||
                Application.getSharedComponent().getCommonServices().getMapType() == MapType.YANDEX_ENTERPRISE;
    }

    @Override
    public boolean hasCustomerAccess() {
        // The saved TenantFullDto is used here through the TenantLessDto type, which this
        // assignment shows is its supertype.
        TenantLessDto tenantDto = readTenantFromPrefs(getHost());

        return tenantDto != null && tenantDto.b();
    }

    @Override
    public String getStoreId() {
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());

        // Returns r() only when both m() and r() are non-null, and "" otherwise.
        return tenantDto != null && tenantDto.m() != null &&
                tenantDto.r() != null ? tenantDto.r() : "";
    }

    @Override
    public CountryCodes getCountry() {
        TenantLessDto tenantDto = readTenantFromPrefs(getHost());

        return tenantDto != null && tenantDto.country != null ? tenantDto.country : null;
    }

    @Override
    public AvailableCurrency getCurrency() {
        TenantLessDto tenantDto = readTenantFromPrefs(getHost());

        return tenantDto != null && tenantDto.currency != null ? tenantDto.currency : null;
    }

    @Override
    public String getAppMetricaApiKey() {
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());

        // Once AppMetricaHelper is activated this returns "", as it also does with no saved tenant
        // or a null appMetricaApiKey.
        return tenantDto != null && !AppMetricaHelper.INSTANCE.isActivated() && tenantDto.appMetricaApiKey != null ?
                tenantDto.i() : "";
    }

    @Override
    public String getTenantTitle() {
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());

        return tenantDto != null ? tenantDto.j() : "";
    }

    @Override
    public String getGoogleMapsApiKey() {
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());

        if (tenantDto == null || tenantDto.externalMaps == null || tenantDto.externalMaps != null && tenantDto.externalMaps.size() == 0) {
            return Application.getInstance().getGeoApiKey();
        } else {
            for (ExternalMap map : tenantDto.externalMaps) {
                // The first entry whose type equals GOOGLE wins. If none matches, the loop ends
                // and the geo key below is returned.
                if (map.externalMapType == MapType.GOOGLE.getType()) {
                    return map.apiKey;
                }
            }
        }

        return Application.getInstance().getGeoApiKey();
    }

    @Override
    public f_2<Boolean> fetchStoreInfo() {
        if (isDemoMode()) {
            return f_2.m(false);
        }

        // The cached tenant's name is used as the alias for the store lookup. The lambda given to
        // r ignores its argument and supplies null. A null store then yields the negation of
        // ze.a_2.n, while a found store yields its a().
        return getTenantName()
                .k(tenantName -> fetchByKey(tenantName))
                .r(ignored -> f_2.m(null))
                .k(it -> {
                    if (it == null) {
                        return f_2.m(!ze.a_2.n);
                    } else {
                        return f_2.m(((StoreFullDto) it).a());
                    }
                });
    }

    private static f_2<StoreFullDto> fetchByKey(String key) {
        // TextUtils.isEmpty also covers null, so a tenant without a name resolves to null without
        // an API call.
        if (TextUtils.isEmpty(key)) {
            return f_2.m(null);
        } else {
            return Application.getSharedComponent().getStoreApi().getTenantByAlias(key);
        }
    }

    @Override
    public f_2<TenantFullDto> saveAlias(String alias) {
        // The alias is changed on the cached object itself. Since storeInPreferences keys by
        // alias, the JSON is saved under the new alias.
        return getTenantDto(true).h(tenantFullDto -> {
            tenantFullDto.alias = alias;
            storeInPreferences(tenantFullDto);
        });
    }

    /***
     * The names other screens call the tenant by
     */
    public f_2<TenantFullDto> getTenant(boolean cached) {
        return getTenantDto(cached);
    }

    /** With refresh the tenant is asked from the server again. */
    public f_2<TenantFullDto> loadTenant(boolean refresh) {
        // refresh true passes cached false, so the server is asked even when a tenant is already
        // held.
        return getTenantDto(!refresh);
    }

    /** Makes the region with that id the current one (null: none) and keeps it with the tenant. */
    public f_2<TenantFullDto> selectRegion(String regionId) {
        return getTenantDto(true).h(tenant -> {
            if (tenant == null) {
                return;
            }
            RegionDto selected = null;
            // The loop does not stop at a match, so with duplicate ids the last match wins. No
            // match, or a null regionId, clears the region. Example: ids "a" and "b" with regionId
            // "b" select b; with "c", region becomes null.
            for (RegionDto region : tenant.getRegions(null)) {
                if (region.id != null && region.id.equals(regionId)) {
                    selected = region;
                }
            }
            tenant.region = selected;
            storeInPreferences(tenant);
        });
    }

    public boolean isMultiRegion() {
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());
        // Needs more than one region; a single region or none gives false.
        return tenantDto != null && tenantDto.regions != null && tenantDto.regions.size() > 1;
    }

    /** The id of the current region, or "" when there is none. */
    public String getCurrentRegionId() {
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());
        return tenantDto != null && tenantDto.getCurrentRegion() != null && tenantDto.getCurrentRegion().id != null
                ? tenantDto.getCurrentRegion().id : "";
    }

    public boolean isSingleStore() {
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());
        // With no saved tenant, both isSingleStore and isMultiStore return false, so they are not
        // always opposites.
        return tenantDto != null && !tenantDto.isMultiStore();
    }

    /** The main store of a single-store tenant, else its only store, else "". */
    public String getSingleStoreId() {
        String mainStoreId = getMainStoreId();
        if (!TextUtils.isEmpty(mainStoreId)) {
            return mainStoreId;
        }
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());
        // Reached only without a main store id. Example: storeIds ["s1"] gives "s1", while
        // ["s1","s2"] or an empty list gives "".
        return tenantDto != null && tenantDto.storeIds != null && tenantDto.storeIds.size() == 1 ? tenantDto.storeIds.get(0) : "";
    }

    public boolean isMultiStore() {
        TenantFullDto tenantDto = readTenantFromPrefs(getHost());
        return tenantDto != null && tenantDto.isMultiStore();
    }
}
