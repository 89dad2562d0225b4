/*
 * Adds to PreferencesStorage the session and tenant checks the navigation uses. The guest check
 * comes from PosAccount, the guest tenant from the Prefs helper, and the tenant from the shared
 * component's repository. The drawer switch comes from PreferencesStorage's app_preferences file.
 */
package com.mirotra.customer.core.common.storage;

import android.content.Context;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Prefs;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

import rx.Observable;

/**
 * The settings the navigation reads along with the session: whether the user is a guest, the
 * tenant a guest browses, the tenant itself and the drawer switch.
 */
public class AppPreferences extends PreferencesStorage {

    public AppPreferences(Context context) {
        super(context);
    }

    /** No session token: the user browses as a guest. */
    public boolean isGuest() {
        return PosAccount.getToken() == null;
    }

    /** The tenant a guest browses, as the app keeps it in its preferences. */
    public String getGuestTenant() {
        return Prefs.getPreferences().getString("tenant_id", null);
    }

    /** The tenant, from the one kept in memory when cached is true. */
    public Observable<TenantFullDto> tenant(boolean cached) {
        // The repository's single is wrapped as an Observable, so it emits one tenant or an error.
        return Application.getSharedComponent().getTenantRepository().getTenantDto(cached).single.toObservable();
    }

    public Observable<Boolean> switchOn() {
        // The value is read when switchOn is called, not when the Observable is subscribed.
        return Observable.just(isSwitchOn());
    }

    /** Whether the tenant offers regions to choose from. */
    public Observable<Boolean> load(String locale) {
        // Uses the cached tenant; a null tenant or an empty region list gives false.
        return tenant(true).map(tenant -> tenant != null && !tenant.getRegions(null).isEmpty());
    }
}
