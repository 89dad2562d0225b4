/*
 * Holds app-wide switches that the screens read. Most are fixed answers. The captcha key is set at
 * run time, while the Yandex map flag and the city are read from the shared tenant repository on
 * every call. Because nothing is cached, those two follow a tenant change at once.
 */
package session;

/**
 * App-wide configuration the screens read, such as the captcha site key; an empty key turns the
 * captcha challenge off.
 */
public class AppConfig {

    private String captchaSiteKey = "";

    public String getCaptchaSiteKey() {
        return captchaSiteKey;
    }

    public void setCaptchaSiteKey(String captchaSiteKey) {
        // Null is stored as an empty string, so the getter never returns null and the empty key
        // stays the only way to turn the captcha off.
        this.captchaSiteKey = captchaSiteKey != null ? captchaSiteKey : "";
    }

    /** The app may ask for the device's location (store distances, the address picker). */
    public boolean isLocationEnabled() {
        return true;
    }

    /** Maps are Yandex MapKit's (delivery zones, store map) when the tenant's map type is Yandex's. */
    public boolean isYandexMapEnabled() {
        return com.mirotra.customer.core.common.application.Application.getSharedComponent().tenantRepository().isYandexMap();
    }

    /** Addresses can be picked on the map. */
    public boolean isMapPickerEnabled() {
        return true;
    }

    /** MapKit's key; an empty key leaves MapKit uninitialised. */
    public String getMapKitApiKey() {
        return "";
    }

    /** Registration asks only for the phone and the first name (no e-mail, no password). */
    public boolean isPhoneOnlyRegistration() {
        return false;
    }

    /** The city stores are looked for in: the tenant's current region; null when it has none. */
    public String getCityId() {
        String regionId = com.mirotra.customer.core.common.application.Application.getSharedComponent()
                .tenantRepository().getCurrentRegionId();
        // An empty region id is treated like a missing one, so callers need only a null check.
        return regionId == null || regionId.isEmpty() ? null : regionId;
    }

    /** The filters the store list offers. */
    public stores.StoreFilterOptions getStoreListConfig() {
        return new stores.StoreFilterOptions();
    }

    /** Stores can be marked as favourites in the store list. */
    public boolean isFavoritesEnabled() {
        return true;
    }
}
