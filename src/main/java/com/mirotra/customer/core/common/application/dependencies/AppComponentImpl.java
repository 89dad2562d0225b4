/*
 * Implements AppComponent by hand-wiring objects from one AppModule. The constructor wraps most
 * module factories in DoubleCheck providers, so each of those services is built on first request
 * and then reused for the component's lifetime. The remaining getters go to the module, or a
 * factory's provideInstance, on every request. The inject methods set fields on screens:
 * OrderPresenter, CartAdapter and ShoppingCartFragment all receive the one scoped OrderRepository.
 * Instances come only from the nested Builder or create, which fall back to a default AppModule.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.auth.network.AuthRepository;
import com.mirotra.customer.core.auth.network.AuthService;
import com.mirotra.customer.core.common.misc.CountryInfo;
import com.mirotra.customer.core.common.network.ServerConfig;
import com.mirotra.customer.core.common.adapters.NavDrawerAdapter;
import com.mirotra.customer.core.common.adapters.NavDrawerAdapter_MembersInjector;
import com.mirotra.customer.core.common.network.AppSettingsProvider;
import com.mirotra.customer.core.common.services.TenantConfig;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.main.activities.MainActivityMembersInjector;
import com.mirotra.customer.core.order.model.OrderRepository;
import com.mirotra.customer.core.order.presenters.OrderModelMembersInjector;
import com.mirotra.customer.core.order.presenters.OrderPresenter;
import com.mirotra.customer.core.order.vo.OrderInfo;
import com.mirotra.customer.core.store.adapters.CartAdapter;
import com.mirotra.customer.core.store.adapters.CartAdapterMembersInjector;
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment;
import com.mirotra.customer.core.store.fragments.StoreDialog;
import com.mirotra.customer.core.store.fragments.StoreOrderInjector;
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
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AppComponentImpl implements AppComponent {
    /**
     * The provider fields are raw Provider types, so each getter casts the result to its
     * interface.
     */
    private Provider servicesProvider;

    private Provider orderModelProvider;

    private Provider locationProvider;

    private Provider configProvider;

    private Provider analyticsProvider;

    private Provider menuRepositoryProvider;

    private Provider httpClientProvider;

    private Provider authApiProvider;

    private Provider settingsStoreProvider;

    private Provider syncServiceProvider;

    private Provider paymentServiceProvider;

    private Provider networkCallbackProvider;

    private Provider tableRepositoryProvider;

    private Provider pushServiceProvider;

    private Provider orderManagerProvider;

    private Provider cartManagerProvider;

    private Provider routerProvider;

    /**
     * Also used directly by the unscoped getters, which call the module on every request.
     */
    private final AppModule module;

    /**
     * Built lazily by getAuthRepository and kept for the component's lifetime.
     */
    private AuthRepository authRepository;

    /**
     * DoubleCheck memoizes each factory: nothing is built here, and the first get on a provider
     * creates the object that every later get returns. The factories take only the module, so the
     * order of these lines does not matter.
     */
    private void initProviders(AppModule module) {
        this.servicesProvider = DoubleCheck.provider(ServicesFactory.create(module));
        this.orderModelProvider = DoubleCheck.provider(OrderModelFactory.create(module));
        this.locationProvider = DoubleCheck.provider(LocationProviderFactory.create(module));
        this.configProvider = DoubleCheck.provider(ConfigFactory.create(module));
        // The field is named for analytics, but it holds the session repository, and
        // getSessionRepository reads it. getAnalyticsTracker does not use it.
        this.analyticsProvider = DoubleCheck.provider(SessionRepositoryFactory.create(module));
        this.menuRepositoryProvider = DoubleCheck.provider(MenuRepositoryFactory.create(module));
        this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(module));
        this.authApiProvider = DoubleCheck.provider(AuthApiFactory.create(module));
        this.settingsStoreProvider = DoubleCheck.provider(SettingsStoreFactory.create(module));
        this.syncServiceProvider = DoubleCheck.provider(SyncServiceFactory.create(module));
        this.paymentServiceProvider = DoubleCheck.provider(PaymentServiceFactory.create(module));
        this.networkCallbackProvider = DoubleCheck.provider(NetworkCallbackFactory.create(module));
        this.tableRepositoryProvider = DoubleCheck.provider(TableRepositoryFactory.create(module));
        this.pushServiceProvider = DoubleCheck.provider(PushServiceFactory.create(module));
        this.orderManagerProvider = DoubleCheck.provider(OrderManagerFactory.create(module));
        this.cartManagerProvider = DoubleCheck.provider(CartManagerFactory.create(module));
        this.routerProvider = DoubleCheck.provider(RouterFactory.create(module));
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
        // A presenter is obtained from MainPresenterFactory on each injection, so every
        // MainActivity gets its own.
        MainActivityMembersInjector.injectPresenter(instance, MainPresenterFactory.provideInstance(module));
        return instance;
    }

    private NavDrawerAdapter injectAdapter2(NavDrawerAdapter instance) {
        NavDrawerAdapter_MembersInjector.injectItemsBuilder(instance, MenuProviderFactory.provideInstance(module));
        return instance;
    }

    private OrderPresenter injectPresenter(OrderPresenter instance) {
        // This is the shared scoped OrderRepository, the same one getOrderModel, the cart adapter
        // and the cart fragment receive.
        OrderModelMembersInjector.setModel(instance, (OrderRepository) orderModelProvider.get());
        return instance;
    }

    private CartAdapter injectStoreAdapter2(CartAdapter instance) {
        CartAdapterMembersInjector.injectCart(instance, (OrderRepository) orderModelProvider.get());
        return instance;
    }

    private ShoppingCartFragment injectFragment2(ShoppingCartFragment instance) {
        StoreOrderInjector.injectOrder(instance, (OrderRepository) orderModelProvider.get());
        return instance;
    }

    /**
     * Synchronized, so concurrent first calls build only one AuthRepository. It wraps the scoped
     * AuthService.
     */
    @Override
    public synchronized AuthRepository getAuthRepository() {
        if (authRepository == null) {
            authRepository = new AuthRepository(getAuthApi());
        }
        return authRepository;
    }

    @Override
    public CountryInfo getCountryInfo() {
        return module.provideCountryInfo();
    }

    @Override
    public ServerConfig getServerConfig() {
        return module.provideServerConfig();
    }

    @Override
    public AuthService getAuthApi() {
        return (AuthService) authApiProvider.get();
    }

    @Override
    public OrderApi getPaymentService() {
        return (OrderApi) paymentServiceProvider.get();
    }

    @Override
    public StoreApi getSyncService() {
        return (StoreApi) syncServiceProvider.get();
    }

    @Override
    public ProfileApiService getLocationProvider() {
        return (ProfileApiService) locationProvider.get();
    }

    @Override
    public void injectMainActivity(MainActivity instance) {
        injectMainActivity2(instance);
    }

    @Override
    public AppConfig getConfig() {
        return (AppConfig) configProvider.get();
    }

    @Override
    public TenantConfig getCommonServices() {
        return (TenantConfig) servicesProvider.get();
    }

    @Override
    public AppSettingsProvider getHttpClient() {
        return (AppSettingsProvider) httpClientProvider.get();
    }

    @Override
    public SessionRepository getSessionRepository() {
        return (SessionRepository) analyticsProvider.get();
    }

    @Override
    public MenuProvider getResourceProvider() {
        return MenuProviderFactory.provideInstance(module);
    }

    @Override
    public MenuRepository getMenuRepository() {
        return (MenuRepository) menuRepositoryProvider.get();
    }

    @Override
    public OrderRepository getOrderModel() {
        return (OrderRepository) orderModelProvider.get();
    }

    @Override
    public CartManager getCartManager() {
        return (CartManager) cartManagerProvider.get();
    }

    @Override
    public OrderManager getOrderManager() {
        return (OrderManager) orderManagerProvider.get();
    }

    @Override
    public void injectDialog(StoreDialog StoreDialog) {
    }

    @Override
    public void injectFragment(ShoppingCartFragment shoppingCartFragment) {
        injectFragment2(shoppingCartFragment);
    }

    @Override
    public SettingsStore getSettingsStore() {
        return (SettingsStore) settingsStoreProvider.get();
    }

    @Override
    public Router getRouter() {
        return (Router) routerProvider.get();
    }

    @Override
    public FeatureFlags getFeatureFlags() {
        // Not memoized: each call goes through FeatureFlagsFactory and gets a new FeatureFlags.
        return FeatureFlagsFactory.provideInstance(module);
    }

    @Override
    public AnalyticsTracker getAnalyticsTracker() {
        // Each call returns a new tracker from the module.
        return AnalyticsFactory.provideInstance(module);
    }

    @Override
    public void injectAdapter(NavDrawerAdapter navDrawerAdapter) {
        injectAdapter2(navDrawerAdapter);
    }

    @Override
    public OrderInfo getOrderInfo() {
        // Each call returns a new OrderInfoImpl.
        return OrderInfoFactory.provideInstance(module);
    }

    @Override
    public int getDefaultIconRes() {
        return module.provideIconRes();
    }

    @Override
    public TableRepository getTableRepository() {
        return (TableRepository) tableRepositoryProvider.get();
    }

    @Override
    public NetworkCallback getCacheManager() {
        return (NetworkCallback) networkCallbackProvider.get();
    }

    @Override
    public PushService getPushService() {
        return (PushService) pushServiceProvider.get();
    }

    @Override
    public NotificationManager getNotificationManager() {
        // The notification manager and the local store below are also new on every call.
        return NotificationFactory.provideInstance(module);
    }

    @Override
    public LocalStore getLocalStore() {
        return LocalStoreFactory.provideInstance(module);
    }

    @Override
    public void injectStoreAdapter(CartAdapter cartAdapter) {
        injectStoreAdapter2(cartAdapter);
    }

    @Override
    public void injectOrderPresenter(OrderPresenter orderPresenter) {
        injectPresenter(orderPresenter);
    }

    /**
     * Private, so instances come only through Builder.build or create. Providers are set up before
     * any getter can run.
     */
    private AppComponentImpl(AppModule builder) {
        this.module = builder;
        initProviders(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shorthand for a builder with the default AppModule.
     */
    public static AppComponent create() {
        return new Builder().build();
    }

    public static final class Builder {
        private AppModule module;

        private Builder() {
        }

        public Builder module(AppModule module) {
            // A null module is rejected here with NullPointerException, not at build time.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public AppComponent build() {
            // Without a module call, a new default AppModule is used.
            if (module == null) {
                this.module = new AppModule();
            }
            return new AppComponentImpl(module);
        }
    }
}
