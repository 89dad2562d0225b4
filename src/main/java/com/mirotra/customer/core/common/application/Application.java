/*
 * Acts as the process-wide Android application object: in the main process only, onCreate sets up
 * Firebase, the dependency component, the passcode timing and the analytics key, and stores itself
 * in a static field that the static getters read. Activities report start and stop here. Each
 * start feeds a lazily built visibility stream and, for any activity other than AuthActivity, a
 * passcode check that can raise the lock screen. That check reads PasscodeLock's static state,
 * which onActivityStopped stamps with the pause time and saveSessionTime reloads at launch. Most
 * accessors go through the AppComponent built in onCreate, so they fail before that runs or in
 * other processes.
 */
package com.mirotra.customer.core.common.application;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.browse.injection.components.BrowseComponent;
import com.mirotra.customer.core.browse.injection.components.BrowseComponentFactory;
import com.mirotra.customer.core.common.analytics.firebase.FirebaseAnalyticsHelper;
import com.mirotra.customer.core.common.analytics.yandex.YandexAnalytics;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.application.dependencies.AppComponentImpl;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.PasscodeLock;
import com.mirotra.customer.core.common.helpers.Prefs;
import com.mirotra.customer.core.common.helpers.SessionManager;
import com.mirotra.customer.core.common.misc.AppHandler;
import com.mirotra.customer.core.common.misc.CountryInfo;
import com.mirotra.customer.core.common.storage.AppPreferences;
import com.mirotra.customer.core.order.model.OrderRepository;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.views.PhotoViewer;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

import flags.AppFlags;
import profile.ProfileApiService;
import session.AppConfig;

import com.mirotra.customer.core.common.application.dependencies.AppModule;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class Application extends android.app.Application implements androidx.work.Configuration.Provider {

	private static final String TAG= "MyApplication";

	/**
	 * Posts work to the main thread's looper; it exists as soon as the class loads.
	 */
	public static final AppHandler mainHandler= new AppHandler(Looper.getMainLooper());
	public static AppHandler logicHandler;
	static {
		// The "Logic" thread is started in the static initializer, so logicHandler is already
		// non-null the first time the class is used.
		HandlerThread handlerThread= new HandlerThread("Logic");
		handlerThread.start();
		logicHandler= new AppHandler(handlerThread.getLooper());
	}

	/**
	 * Counts activities that have started but not stopped. onActivityStarted raises it,
	 * onActivityStopped lowers it, and each change is pushed into visibilitySubject.
	 */
	private int activityCount;
	private BehaviorSubject<Integer> visibilitySubject;
	private Subscription visibilitySubscription;
	/**
	 * Held weakly so that a finished activity can be collected; getCurrentActivity then returns
	 * null.
	 */
	private WeakReference<BaseActivity> currentActivityRef;

	/**
	 * Turns the activity count into a visibility flag, for example 0 gives false and 2 gives true.
	 */
	private static Boolean isPositive(Integer number) {
		return number > 0;
	}

	/**
	 * Runs on an io thread, and only when the debounced foreground state actually flips.
	 */
	private void onForegroundChanged(Boolean appIsVisible) {
		AppLogger.info(getClass(), "getForegroundActivitiesCountObs appIsVisible: " + appIsVisible);
		if (visibilitySubscription != null) {
			visibilitySubscription.unsubscribe();
			visibilitySubscription = null;
		}
	}

	/**
	 * Failed Picasso loads are logged with the instance, the URI and the exception; nothing is
	 * rethrown.
	 */
	private static void logPicassoFailure(Picasso picasso, Uri uri, Exception e) {
		AppLogger.error(Application.class.getSimpleName() + " Picasso download failed: " + picasso + " " + uri + " " + e);
	}

	private static Picasso picassoInstance;
	private static Application instance;

	/**
	 * Delivered on the main thread about 300 ms after an activity starts. The string is the
	 * placeholder emitted by resumeSession and is not used.
	 */
	private void onLogicReady(BaseActivity activity, String nonce) {
		showPendingDialog(activity);
	}

	/**
	 * The key is read from the tenant config service rather than from the passed DTO. A non-empty
	 * key is stored in prefs under "yandex_metrica_key", so the next launch's initMetricaKey finds
	 * it locally and skips the network fetch. An empty key changes nothing.
	 */
	private void applyMetricaKey(TenantFullDto tenant) {
		String tenantMetricaKey = getSharedComponent().getCommonServices().getAppMetricaApiKey();
		if (!TextUtils.isEmpty(tenantMetricaKey)) {
			Prefs.putString2("yandex_metrica_key", tenantMetricaKey);
			AppLogger.info(TAG, "Using Yandex Metrica key from server.");
			YandexAnalytics.tracker.start(this, tenantMetricaKey);
		}
	}

	private static void logMetricaError(Throwable e) {
		AppLogger.error("Failed to initialize Yandex Metrica: " + e.getMessage());
	}

	/**
	 * Registered on the SessionManager in onCreate. Only the end of a session does anything: it
	 * persists the passcode settings.
	 */
	private static class LifecycleCallbacks implements SessionManager.SessionListener {

		@Override
		public void onSessionStarted() {
		}

		@Override
		public void onSessionEnded() {
			PasscodeLock.saveSettings();
		}

	}

	public static boolean isSessionValid(boolean willCommit) {
		// The session check runs first. With willCommit set, the session is marked resumed
		// afterwards, so isValid reflects the state before this resume.
		boolean isValid = SessionManager.getInstance().checkSession(willCommit);
		if (willCommit) {
			SessionManager.getInstance().markResumed();
		}
		// This is true only with a passcode set, a valid session, and the app either already
		// locked or past its auto-lock delay. For example, a pause recorded at 1,000,000 ms with a
		// 60,000 ms interval counts as expired from 1,060,000 ms on. An interval of 0 leaves
		// isAppLocked as the only way in.
		return PasscodeLock.passcodeHash.length() > 0 &&
					isValid &&
					 (PasscodeLock.isAppLocked || (PasscodeLock.autoLockInterval != 0 && PasscodeLock.lastPauseTime != 0 && !PasscodeLock.isAppLocked && PasscodeLock.lastPauseTime + PasscodeLock.autoLockInterval <= System.currentTimeMillis()));
	}

	/**
	 * Uses the same lock test as isSessionValid but neither consults SessionManager nor marks a
	 * resume. resumeSession uses it to decide whether to keep the passcode container.
	 */
	public static boolean hasSavedSession() {
		return PasscodeLock.passcodeHash.length() > 0 &&
				(PasscodeLock.isAppLocked || (PasscodeLock.autoLockInterval != 0 && PasscodeLock.lastPauseTime != 0 && !PasscodeLock.isAppLocked && PasscodeLock.lastPauseTime + PasscodeLock.autoLockInterval <= System.currentTimeMillis()));
	}

	private void resumeSession(BaseActivity activity) {
			// The delayed call is independent of the check below, which runs synchronously first.
			// Errors in the delay chain are only logged.
			Observable.just("")
					.delay(300L, TimeUnit.MILLISECONDS, Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							(result) -> onLogicReady(activity, result),
							(ex) -> AppLogger.logException(ex)
					);

			// Passing true also marks the session resumed as a side effect.
			if (Application.isSessionValid(true)) {
				// Once isAppLocked is set, isSessionValid and hasSavedSession stay true on later
				// starts until something else clears the flag.
				PasscodeLock.isAppLocked = true;
				PasscodeLock.isUnlockPending = true;
				if (PhotoViewer.getInstance().isVisible()) {
					PhotoViewer.getInstance().closePhoto(false, true);
				}
				activity.showPasscodeScreen();
			} else {
				// No lock is pending and none is saved, so the passcode UI container is emptied.
				if (!hasSavedSession()) {
					activity.clearPasscodeContainer();
				}
			}
	}

	/**
	 * Picks the analytics key by precedence: the build flag first, then the key saved in prefs,
	 * then a fetch of the tenant from the server. For example, with an empty flag and a saved key,
	 * the tracker starts at once and no request is made.
	 */
	private void initMetricaKey() {

		String metricaKey = null;
		String flagsKey = AppFlags.yandexMetricaKey;
		if (!TextUtils.isEmpty(flagsKey)) {
			metricaKey = flagsKey;
			AppLogger.info(TAG, "Using Yandex Metrica key from BuildConfig.");
		}

		if (TextUtils.isEmpty(metricaKey)) {
			String savedKey = Prefs.getString2("yandex_metrica_key", "");
			if (!TextUtils.isEmpty(savedKey)) {
				AppLogger.info(TAG, "Using Yandex Metrica key from SharedPreferences.");
				metricaKey = savedKey;
			}
		}

		if (!TextUtils.isEmpty(metricaKey)) {
			YandexAnalytics.tracker.start(this, metricaKey);
		} else {
			// This is the fallback when neither source has a key. The tenant is loaded on an io
			// thread and handled on the main thread, and applyMetricaKey saves any non-empty key,
			// so later launches take the prefs branch instead.
			getSharedComponent().getCommonServices().getTenantDto(false)
					.y(Schedulers.io())
					.q(AndroidSchedulers.mainThread())
					.x(
							(tenant) -> applyMetricaKey((TenantFullDto) tenant),
							(ex) -> logMetricaError((Throwable) ex)
					);
		}
	}

	private void initFirebase() {
		// Without the Firebase configuration resources there is no FirebaseApp and no push.
		if (FirebaseApp.initializeApp(this) != null) {
			FirebaseMessaging.getInstance();
		}
	}

	/**
	 * Activities without passcode support are skipped. With no logged-in account, the activity is
	 * sent through logout. A logged-in account falls through with no further action.
	 */
	private void showPendingDialog(BaseActivity activity) {

		if (!activity.isPasscodeSupported()) {
			return;
		}

		if (!PosAccount.isLogged()) {
			PosAccount.logoutFromActivity(activity);
			return;
		}

	}

	private AppComponent appComponent;
	/**
	 * Dereferences instance, so it throws before the main process's onCreate has run and in any
	 * other process.
	 */
	public static AppComponent getSharedComponent() {
		return getInstance().appComponent;
	}

	/**
	 * API 28 and above ask the platform directly. Older versions scan the running processes for
	 * this pid. Returns null when no match is found, which makes isMainProcess false.
	 */
	private String getCurrentProcessName() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			return getProcessName();
		}
		// Older devices: find our own pid among the running app processes
		int myPid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
			if (processInfo.pid == myPid) {
				return processInfo.processName;
			}
		}
		return null;
	}

	public static Application getInstance() {
		return instance;
	}

	public static AppComponent getComponent() {
		return getSharedComponent();
	}

	/**
	 * Returns the application object as the context; it is null outside the main process.
	 */
	public static android.content.Context getContext() {
		return instance;
	}

	/**
	 * Built on first call with the failure logger and installed as Picasso's singleton, so code
	 * using Picasso's global instance gets this one. It needs instance to be set, so it belongs
	 * after onCreate.
	 */
	public static Picasso getPicasso() {
		if (picassoInstance == null) {
			picassoInstance= new Picasso.Builder(instance)
					.listener((picasso, uri, ex) -> logPicassoFailure(picasso, uri, ex))
					.build();
			Picasso.setSingletonInstance(picassoInstance);
		}
		return picassoInstance;
	}

	/**
	 * Reloads the passcode settings from storage. If a passcode exists and the app was left
	 * locked, the pause time is stamped with now.
	 */
	private void saveSessionTime() {
		PasscodeLock.loadSettings();
		if (PasscodeLock.passcodeHash.length() != 0) {
			if (PasscodeLock.isAppLocked) {
				PasscodeLock.lastPauseTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Invoked through FirebaseAnalyticsHelper's callback; it does nothing unless the tracker
	 * already reports that it has started.
	 */
	private void startAnalyticsIfNeeded() {
		YandexAnalytics.YandexTracker tracker = YandexAnalytics.tracker;
		if (tracker.isStarted()) {
			tracker.start(this, "");
		}
	}

	/**
	 * Android names the default process after the package, so a secondary process such as one with
	 * a ":" suffix, or a null name, gives false.
	 */
	private boolean isMainProcess() {
		return getPackageName().equals(
				getCurrentProcessName()
		);
	}

	/**
	 * Reads the latest raw count, not the debounced foreground flag.
	 */
	public boolean isAnyActivityVisible() {
		return getVisibilitySubject().getValue() != 0;
	}

	/**
	 * The stamped pause time is what the auto-lock branch of isSessionValid measures against.
	 */
	public void onActivityStopped(BaseActivity activity) {
		PasscodeLock.lastPauseTime = System.currentTimeMillis();

		activityCount--;
		getVisibilitySubject().onNext(activityCount);
	}

	/**
	 * The count is published before resumeSession runs, so the visibility stream sees every start,
	 * including the AuthActivity starts that skip the passcode check.
	 */
	public void onActivityStarted(BaseActivity activity) {
		currentActivityRef = new WeakReference<>(activity);

		activityCount++;
		getVisibilitySubject().onNext(activityCount);

		if (!(activity instanceof AuthActivity)) {
			resumeSession(activity);
		}
	}

	public BaseActivity getCurrentActivity() {
		return currentActivityRef != null ? currentActivityRef.get() : null;
	}

	/**
	 * Created on first call, seeded with the current count, and subscribed once. The 500 ms
	 * debounce plus distinctUntilChanged hides short gaps: a stop then a start within 500 ms
	 * publishes 0 then 1, only 1 survives the debounce, and it maps to the same true as before, so
	 * nothing reaches onForegroundChanged.
	 */
	public BehaviorSubject<Integer> getVisibilitySubject() {
		if (visibilitySubject == null) {
			visibilitySubject= BehaviorSubject.create(activityCount);
			visibilitySubject
					.subscribeOn(Schedulers.computation())
					.debounce(500, TimeUnit.MILLISECONDS)
					.map(Application::isPositive)
					.distinctUntilChanged()
					.observeOn(Schedulers.io())
					.subscribe(
							(appIsForeground) -> onForegroundChanged(appIsForeground),
							(ex) -> AppLogger.logException(ex)
					);
		}
		return visibilitySubject;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Every setup step is limited to the main process; elsewhere instance and appComponent
		// stay null.
		if (isMainProcess()) {
			SessionManager sessionManager = new SessionManager(this);

			// Firebase and the analytics helper run before instance is assigned, so anything they
			// call synchronously sees getInstance() return null.
			initFirebase();
			if (AppFlags.analyticsEnabled) {
				FirebaseAnalyticsHelper.init(this, () -> startAnalyticsIfNeeded());
			}
			// instance and appComponent must both be set before initMetricaKey, whose server
			// fallback goes through getSharedComponent, and before CertificateUtils.init.
			instance= this;
			appComponent = createComponent();
			saveSessionTime();
			sessionManager.addListener(new LifecycleCallbacks());

			AppLogger.info("Tillbox onCreate");
			CertificateUtils.init(appComponent);
			CertificateUtils.setErrorHandler(CertificateUtils::onError);
			initMetricaKey();
			appComponent.getMenuRepository().setActivity(getCurrentActivity());
		}
	}

	/**
	 * WorkManager (push-token removal on sign-out) starts on first use with this configuration.
	 */
	@Override
	public androidx.work.Configuration getWorkManagerConfiguration() {
		// Builds the default WorkManager configuration, with no custom worker factory or executor;
		// a new object is returned on each call.
		return new androidx.work.Configuration.Builder().build();
	}

	public String getGeoApiKey() {
		// Reads the manifest meta-data and returns null when the entry is absent.
		return readMetaData("com.google.android.geo.API_KEY");
	}

	public AppComponent getAppComponent() {
		return appComponent;
	}

	public AppConfig getSettings() {
		// getSettings and getAppConfig return the same scoped AppConfig.
		return appComponent.getConfig();
	}

	public AppConfig getAppConfig() {
		return appComponent.getConfig();
	}

	public OrderRepository getOrderModel() {
		return appComponent.getOrderModel();
	}

	public ProfileApiService getLocationManager() {
		// Despite the name, this returns the component's ProfileApiService.
		return appComponent.getLocationProvider();
	}

	/** The country phone numbers are read in by default. */
	public CountryInfo getRegionProvider() {
		return appComponent.getCountryInfo();
	}

	public AppPreferences getPreferences() {
		// Each call wraps this context in a new AppPreferences.
		return new AppPreferences(this);
	}

	/** The tenant's regions: load(locale) tells whether there are any to choose from. */
	public AppPreferences regions() {
		return getPreferences();
	}

	/**
	 * Returns null when the package lookup fails, when there is no meta-data bundle, or when the
	 * key is missing. The lookup exception is printed, not thrown.
	 */
	public String readMetaData(String name) {
		ApplicationInfo info;
		try {
			info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			if (bundle != null) {
				return bundle.getString(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public SharedPreferences getPrefs(String name) {
		// MODE_PRIVATE limits the file to this app's uid.
		return getSharedPreferences(name, MODE_PRIVATE);
	}

	public BrowseComponent createBrowseComponent() {
		// Each call builds a new BrowseComponent, independent of appComponent.
		return BrowseComponentFactory.builder().build();
	}

	/**
	 * Protected so that a subclass can supply another component. The default builds one around a
	 * fresh AppModule.
	 */
	protected AppComponent createComponent() {
		return AppComponentImpl.builder()
				.module(new AppModule())
				.build();
	}

	/** The order and profile services the payment screens load their data through. */
	public com.mirotra.customer.core.common.application.AppServices services() {
		// Each call wraps the current component in a new AppServices.
		return new com.mirotra.customer.core.common.application.AppServices(appComponent);
	}

	/** The repositories (orders, reviews, ...) are handed out by the app component. */
	public com.mirotra.customer.core.common.application.dependencies.AppComponent getRepositoryProvider() {
		return appComponent;
	}

}
