/*
 * Declares the app-wide service locator: abstract getters and inject methods that AppComponentImpl
 * backs with module-built objects, plus default methods that give screens more names for the same
 * things. Aliases such as getOrderApi, orderService, paymentService and getReviewRepository all
 * route to getPaymentService, so they share whatever instance the implementation returns for it.
 * Other defaults either construct objects on the spot or obtain them through a getInstance call.
 * Whether two callers share state therefore depends on the method: the profile, loyalty, promo,
 * order-list, address and payment-config objects are new on every call.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.auth.network.AuthRepository;
import com.mirotra.customer.core.auth.network.AuthService;
import com.mirotra.customer.core.common.network.ServerConfig;
import com.mirotra.customer.core.common.network.AppSettingsProvider;
import com.mirotra.customer.core.common.adapters.NavDrawerAdapter;
import com.mirotra.customer.core.common.misc.CountryInfo;
import com.mirotra.customer.core.common.services.TenantConfig;
import com.mirotra.customer.core.common.services.TenantRepository;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.model.OrderRepository;
import com.mirotra.customer.core.order.presenters.OrderPresenter;
import com.mirotra.customer.core.order.vo.OrderInfo;
import com.mirotra.customer.core.store.adapters.CartAdapter;
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment;
import com.mirotra.customer.core.store.fragments.StoreDialog;
import session.AppConfig;
import session.SessionRepository;
import analytics.AnalyticsTracker;
import storage.LocalStore;
import cart.CartManager;
import cart.OrderManager;
import orders.OrderApi;
import networking.NetworkCallback;
import menu.MenuProvider;
import notifications.NotificationManager;
import menu.MenuRepository;
import tables.TableRepository;
import routing.Router;
import profile.ProfileApiService;
import push.PushService;
import network.StoreApi;
import features.FeatureFlags;
import settings.SettingsStore;

public interface AppComponent {
    AuthService getAuthApi();

    ServerConfig getServerConfig();

    OrderApi getPaymentService();

    StoreApi getSyncService();

    ProfileApiService getLocationProvider();

    void injectMainActivity(MainActivity activity);

    AppConfig getConfig();

    TenantConfig getCommonServices();

    AppSettingsProvider getHttpClient();

    SessionRepository getSessionRepository();

    MenuProvider getResourceProvider();

    MenuRepository getMenuRepository();

    OrderRepository getOrderModel();

    CartManager getCartManager();

    OrderManager getOrderManager();

    void injectDialog(StoreDialog StoreDialog);

    void injectFragment(ShoppingCartFragment shoppingCartFragment);

    SettingsStore getSettingsStore();

    Router getRouter();

    FeatureFlags getFeatureFlags();

    AnalyticsTracker getAnalyticsTracker();

    void injectAdapter(NavDrawerAdapter navDrawerAdapter);

    OrderInfo getOrderInfo();

    /**
     * Returns a drawable resource id as a plain int, not an object from the component.
     */
    int getDefaultIconRes();

    TableRepository getTableRepository();

    NetworkCallback getCacheManager();

    PushService getPushService();

    NotificationManager getNotificationManager();

    LocalStore getLocalStore();

    void injectStoreAdapter(CartAdapter cartAdapter);

    void injectOrderPresenter(OrderPresenter orderPresenter);

    CountryInfo getCountryInfo();

    AuthRepository getAuthRepository();

    // Other names the screens use for the getters above.

    default SessionRepository getSession() {
        return getSessionRepository();
    }

    default AppConfig getSettings() {
        return getConfig();
    }

    default AppConfig getAppConfig() {
        return getConfig();
    }

    default ProfileApiService getLocationService() {
        return getLocationProvider();
    }

    default ProfileApiService locationManager() {
        return getLocationProvider();
    }

    default OrderRepository getOrderRepository() {
        return getOrderModel();
    }

    default OrderRepository orderRepository() {
        return getOrderModel();
    }

    default OrderApi getOrderApi() {
        return getPaymentService();
    }

    default OrderApi orderService() {
        return getPaymentService();
    }

    default OrderApi paymentService() {
        return getPaymentService();
    }

    default StoreApi getStoreApi() {
        return getSyncService();
    }

    default stores.StoreService getStoreService() {
        // Each call wraps the current StoreApi in a new StoreService.
        return stores.StoreService.of(getSyncService());
    }

    default StoreApi storeService() {
        return getSyncService();
    }

    default OrderManager orderManager() {
        return getOrderManager();
    }

    default TenantConfig getTenantManager() {
        return getCommonServices();
    }

    default TenantConfig tenantManager() {
        return getCommonServices();
    }

    default AppConfig getMapSettings() {
        return getConfig();
    }

    default ProfileApiService getLocationManager() {
        return getLocationProvider();
    }

    default ProfileApiService profileApiService() {
        return getLocationProvider();
    }

    /**
     * These overloads let callers write inject(x) for three types; each forwards to the matching
     * named inject method.
     */
    default void inject(NavDrawerAdapter navDrawerAdapter) {
        injectAdapter(navDrawerAdapter);
    }

    default void inject(OrderPresenter orderPresenter) {
        injectOrderPresenter(orderPresenter);
    }

    default void inject(CartAdapter cartAdapter) {
        injectStoreAdapter(cartAdapter);
    }

    default com.mirotra.customer.core.order.vo.OrderVoFactory orderVoFactory() {
        // Each call returns a new factory, and getOrderMapper goes through here too.
        return new com.mirotra.customer.core.order.vo.OrderVoFactory();
    }

    default com.mirotra.customer.core.order.vo.OrderVoFactory getOrderMapper() {
        return orderVoFactory();
    }

    default TenantRepository getTenantRepository() {
        // The cast only succeeds when getCommonServices returns a TenantRepository.
        // AppModule.provideCommonServices builds one; any other TenantConfig would throw
        // ClassCastException here.
        return (TenantRepository) getCommonServices();
    }

    default TenantRepository tenantRepository() {
        return (TenantRepository) getCommonServices();
    }

    // ---- payment ----

    /**
     * The SBP bank directory for a payment type ("qr"), merchant and platform; the reply's banks
     * carry the link templates that open each bank's app.
     */
    default um.f_2<com.mirotra.customer.core.payment.network.dtos.SbpBanksDto> getSbpApi(String type, String merchant, String platform) {
        // Wraps the payment processor's getSbpBanks call via ApiCalls.fromCall and maps each reply
        // to its result field.
        return com.mirotra.customer.core.common.network.ApiCalls.fromCall(() -> com.mirotra.customer.core.common.utils.CertificateUtils
                .getPaymentProcessorService().getSbpBanks(type, merchant, platform))
                .map(response -> response.result);
    }

    // Store area: stores, the store query, the selected store, delivery zones, recent locations.

    default stores.StoreRepository getStoreRepository() {
        // Obtained through getInstance rather than built per call, as are the filter repository
        // and recent locations below.
        return stores.StoreRepository.getInstance();
    }

    default stores.StoreRepository storeRepository() {
        return getStoreRepository();
    }

    default stores.StoreFilterRepository getStoreFilterRepository() {
        return stores.StoreFilterRepository.getInstance();
    }

    default stores.StoreFilterRepository getStoreFilterManager() {
        return getStoreFilterRepository();
    }

    default stores.StoreFilterRepository getFilterState() {
        return getStoreFilterRepository();
    }

    default stores.StoreSelection storeSelection() {
        // Each call returns a new, separate StoreSelection.
        return new stores.StoreSelection();
    }

    default network.StoreApi getDeliveryZoneRepository() {
        // Delivery zones are served by the same StoreApi as getSyncService.
        return getSyncService();
    }

    default geolocation.RecentLocations getRecentLocations() {
        return geolocation.RecentLocations.getInstance();
    }

    default com.mirotra.customer.core.homescreen.network.OrderListRepository getOrderListRepository() {
        return new com.mirotra.customer.core.homescreen.network.OrderListRepository();
    }

    /** The review questions and sending a review (OrderApi.getQuestions3/addReview2). */
    default OrderApi getReviewRepository() {
        return getOrderApi();
    }

    /** The customer's profile on the server (profile, contacts, addresses, loyalty points). */
    default profile.network.ProfileApi getProfileRepository() {
        // Each call builds a new ProfileApiImpl. The three aliases below go through here, so none
        // of them hands back the same object twice.
        return new profile.network.ProfileApiImpl();
    }

    default profile.network.ProfileApi profileRepository() {
        return getProfileRepository();
    }

    default profile.network.ProfileApi getPointsRepository() {
        return getProfileRepository();
    }

    default profile.network.ProfileApi pointsRepository() {
        return getProfileRepository();
    }

    default com.mirotra.customer.core.profile.models.LoyaltyRepository loyaltyRepository() {
        return new com.mirotra.customer.core.profile.models.LoyaltyRepository();
    }

    default com.mirotra.customer.core.promo.models.PromoRepository promoRepository() {
        return new com.mirotra.customer.core.promo.models.PromoRepository();
    }

    /** Settings of the add-address screens. */
    default com.mirotra.customer.core.profile.models.AddressSettings getAddressSettings() {
        // Each call returns a new AddressSettings; the same holds for getPaymentConfig below.
        return new com.mirotra.customer.core.profile.models.AddressSettings();
    }

    /** Loyalty card and saved-card settings of the profile screen. */
    default com.mirotra.customer.core.profile.models.PaymentConfig getPaymentConfig() {
        return new com.mirotra.customer.core.profile.models.PaymentConfig();
    }
}
