/*
 * Supplies the concrete objects behind AppComponent. Every provide method builds a new object on
 * each call, except provideMenuRepository, which hands back MenuRepository.getInstance(), and
 * provideIconRes, which returns a fixed int. Sharing is decided by the component, which memoizes
 * some of these calls through DoubleCheck; the module has no fields and holds no state.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.auth.network.AuthService;
import com.mirotra.customer.core.auth.network.AuthServiceImpl;
import com.mirotra.customer.core.common.network.AppSettingsProvider;
import com.mirotra.customer.core.common.misc.CountryInfo;
import com.mirotra.customer.core.common.network.ServerConfig;
import com.mirotra.customer.core.common.network.AppSettingsProviderImpl;
import com.mirotra.customer.core.common.services.TenantConfig;
import com.mirotra.customer.core.common.services.TenantRepository;
import com.mirotra.customer.core.main.presenters.MainPresenter;
import com.mirotra.customer.core.order.model.OrderRepository;
import com.mirotra.customer.core.order.vo.OrderInfo;
import com.mirotra.customer.core.order.vo.OrderInfoImpl;
import session.AppConfig;
import session.SessionRepository;
import analytics.AnalyticsTracker;
import analytics.AnalyticsTrackerImpl;
import storage.LocalStore;
import cart.CartManager;
import cart.OrderManager;
import orders.OrderApi;
import orders.OrderApiImpl;
import networking.NetworkCallback;
import networking.NetworkCallbackImpl;
import cache.CacheManager;
import cache.CacheManagerImpl;
import menu.MenuProvider;
import menu.DefaultMenuProvider;
import notifications.NotificationManager;
import notifications.NotificationManagerImpl;
import menu.MenuRepository;
import tables.TableRepository;
import tables.TableRepositoryImpl;
import routing.Router;
import profile.ProfileApiService;
import push.PushService;
import network.StoreApi;
import network.RetrofitStoreApi;
import features.FeatureFlags;
import settings.SettingsStore;
import settings.SettingsStoreImpl;

import java.util.Locale;

public class AppModule {

    public AppConfig provideConfig() {
        return new AppConfig();
    }

    /**
     * The concrete TenantRepository matters: AppComponent.getTenantRepository casts the returned
     * TenantConfig back to it.
     */
    public TenantConfig provideCommonServices() { return new TenantRepository(); }

    public AppSettingsProvider provideHttpClient() {
        return new AppSettingsProviderImpl();
    }

    public SessionRepository provideSessionRepository() {
        return new SessionRepository();
    }

    public MenuProvider provideResourceProvider() {
        return new DefaultMenuProvider();
    }

    public MenuRepository provideMenuRepository() {
        // Returned through getInstance instead of being constructed per call.
        return MenuRepository.getInstance();
    }

    public OrderRepository provideOrderModel() {
        return new OrderRepository();
    }

    public CartManager provideCartManager() {
        return new CartManager();
    }

    public OrderManager provideOrderManager() { return new OrderManager(); }

    public SettingsStore provideSettingsStore() {
        return new SettingsStoreImpl();
    }

    public OrderInfo provideOrderInfo() {
        return new OrderInfoImpl();
    }

    // drawable resource id
    public int provideIconRes() {
        return 2131231210;
    }

    public TableRepository provideTableRepository() {
        return new TableRepositoryImpl();
    }

    public NetworkCallback provideNetworkCallback() {
        return new NetworkCallbackImpl();
    }

    public CacheManager provideCacheManager() { return new CacheManagerImpl(); }

    public PushService providePushService() {
        return new PushService();
    }

    public NotificationManager provideNotificationManager() {
        return new NotificationManagerImpl();
    }

    public LocalStore provideLocalStore() {
        return new LocalStore();
    }

    public OrderApi providePaymentService() {
        return new OrderApiImpl();
    }

    public StoreApi provideSyncService() {
        return new RetrofitStoreApi();
    }

    public ProfileApiService provideLocationProvider() {
        return new ProfileApiService();
    }

    /** The customers' country: the device's, as its region setting names it. */
    public CountryInfo provideCountryInfo() {
        CountryInfo info = new CountryInfo();
        // Locale.getCountry gives an ISO 3166 alpha-2 code or a three-digit UN M.49 area code.
        info.cca2 = Locale.getDefault().getCountry();
        // The name is rendered in the default locale's language, so de_DE gives "Deutschland".
        info.name = Locale.getDefault().getDisplayCountry();
        return info;
    }

    public ServerConfig provideServerConfig() {
        return new ServerConfig();
    }

    public AuthService provideAuthApi() {
        return new AuthServiceImpl();
    }

    public FeatureFlags provideFeatureFlags() {
        return new FeatureFlags();
    }

    public AnalyticsTracker provideAnalytics() {
        return new AnalyticsTrackerImpl();
    }

    public Router provideRouter() {
        return new Router();
    }

    public MainPresenter provideMainPresenter() {
        return new MainPresenter();
    }
}
