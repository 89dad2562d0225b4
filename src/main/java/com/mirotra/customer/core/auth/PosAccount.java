/*
 * Keeps the app's single sign-in as an Android AccountManager account of one fixed type, and
 * stores the access token, the refresh token and both expiries as that account's user data.
 * addAccount creates the account and then storeTokens fills it, while the token getters read back
 * from the first account of that type. Two static flags, addingAccount and logoutInProgress, feed
 * isLogged: the user counts as signed in while an account is being added, and stops counting as
 * soon as a logout starts. A logout clears app state, schedules push token removal, calls the
 * server and removes the accounts, and the removal callback clears logoutInProgress.
 */
package com.mirotra.customer.core.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mirotra.customer.core.auth.error.RefreshTokenMissingError;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.PasscodeLock;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.PosErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.push.PushNotificationHub;
import com.mirotra.customer.core.common.services.PushTokenRemoveService;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.workers.PushTokenRemoveWorker;
import com.mirotra.customer.core.main.activities.MainActivity;

import analytics.Analytics;
import authtokens.AuthTokens;
import tokenrefresh.TokenRefreshResponse;

import com.google.android.gms.tasks.Task;

import um.b_2;
import um.h_2;

public class PosAccount extends Account {
    /**
     * Stays true for the whole of addAccount, so isLogged reports signed in before the refresh
     * token has been written.
     */
    private static boolean addingAccount;
    /**
     * Set when a logout starts and cleared by an account removal callback, or at once when no
     * account exists; while it is set, isLogged returns false and any further logout call returns
     * immediately.
     */
    private static boolean logoutInProgress;
    /**
     * Filled lazily by getAccountType and shared by every PosAccount.
     */
    private static String accountType;

    public static final String KEY_LOGIN_RESPONSE = "user_data_login_response";

    /**
     * Expiry values are kept as Gson JSON text, because AccountManager user data holds only
     * strings.
     */
    private static final String KEY_TOKEN_EXPIRED = "user_data_token_expired";
    private static final String KEY_TOKEN = "user_data_token";

    private static final String KEY_REFRESH_TOKEN_EXPIRED = "user_data_refresh_token_expired";
    private static final String KEY_REFRESH_TOKEN = "user_data_refresh_token";

    private static final String TAG = "PosAccount";

    /**
     * The type always comes from getAccountType, so every PosAccount falls under the same
     * AccountManager account type.
     */
    public PosAccount(String name) {
        super(name, getAccountType());
    }


    /**
     * Rebuilds an account from a Parcel, the way Account does when it is passed between processes.
     */
    public PosAccount(Parcel parcel) {
        super(parcel);
    }

    private static void onLogoutResponse(PosBaseResponse posBaseResponse) {
    }

    /**
     * Even when addAccountExplicitly returns false because the account already exists, storeTokens
     * still runs and writes to the first account of this type.
     */
    public static void addAccount(Account account, AuthTokens response, Context context) {
        addingAccount = true;
        AccountManager accountManager = AccountManager.get(context);

        Bundle result = new Bundle();

        Bundle accountsAdditionalData = new Bundle();
        boolean accountAddedSuccessfully = accountManager.addAccountExplicitly(account, null, accountsAdditionalData);
        if (accountAddedSuccessfully) {  //success
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, response.token);
            // add token to the new account
            accountManager.setAuthToken(account, account.type, response.token);
        } else {
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "Account already exists");
        }

        // Push registration runs only when push is available, and the Firebase token arrives later
        // in onFirebaseTokenReceived, possibly after this method has returned.
        if (CertificateUtils.isPushAvailable(context)) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(PosAccount::onFirebaseTokenReceived);
        }

        // Must come after addAccountExplicitly, because storeTokens looks the account up through
        // AccountManager and writes to it.
        storeTokens(response);

        // Once this is cleared, isLogged depends only on the stored refresh token and the logout
        // flag.
        addingAccount = false;
    }

    /**
     * A successful refresh passes true to onNext and then calls c; the response itself is not
     * read.
     */
    private static void onRefreshSuccess(h_2 emitter, TokenRefreshResponse getTokensResponse) {
        emitter.onNext(true);
        emitter.c();
    }

    /**
     * Only an INVALID_REFRESH_TOKEN error becomes a false value, and any other error goes to
     * onError; for example, a PosErrorContainer holding INVALID_REFRESH_TOKEN gives onNext(false)
     * followed by c.
     */
    private static void onRefreshError(h_2 emitter, Throwable error) {
        if (error instanceof PosErrorContainer && ((PosErrorContainer) error).hasError(PosErrorCode.INVALID_REFRESH_TOKEN)) {
            emitter.onNext(false);
        } else {
            emitter.onError(error);
        }

        emitter.c();
    }

    private static void onPushTokenRegistered(PosBaseResponse posBaseResponse) {
        AppLogger.debug(TAG, "push token register success");
    }

    private static void onPushTokenRegisterFailed(Throwable throwable) {
        AppLogger.debug(TAG, "push token register failed");
        AppLogger.logException(throwable);
    }

    /**
     * A failed task is logged and ends here, and a null or empty token is skipped, so nothing
     * reaches the settings store in either case.
     */
    private static void onFirebaseTokenReceived(Task task) {
        if (!task.isSuccessful()) {
            AppLogger.warn(TAG, "FirebaseInstanceId.getInstanceId failed");
            AppLogger.logException(task.getException());
            return;
        }

        String token = (String) task.getResult();
        AppLogger.info(TAG, "got token");

        if (!TextUtils.isEmpty(token)) {
            Application.getSharedComponent()
                    .getSettingsStore()
                    .registerPushToken(token)
                    .O(
                            PosAccount::onPushTokenRegistered,
                            PosAccount::onPushTokenRegisterFailed
                    );
        }
    }

    /**
     * Sets the fixed type on the first call and returns the cached value on later calls.
     */
    static String getAccountType() {
        if (accountType == null) {
            accountType = "com.yumasoft.ypos.tilitesto.customer";
        }
        return accountType;
    }

    /**
     * Check if user is logged in.
     */
    public static boolean isLogged() {
        // For example, a stored refresh token with no logout running gives true; during addAccount
        // the result is true even before any token exists; once logoutInProgress is set the result
        // is false whatever is stored.
        return (PosAccount.getRefreshToken() != null || addingAccount) && !logoutInProgress;
    }

    /**
     * Returns null when no account of this type exists; when there are several, only the first in
     * AccountManager's order is used.
     */
    public static Account getAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType((getAccountType()));

        if (accounts.length == 0) {
            return null;
        }

        return accounts[0];
    }


    /**
     * Reads through the application context, and returns null both when there is no account and
     * when the key was never set.
     */
    public static String getRefreshToken() {
        AccountManager accountManager = AccountManager.get(Application.getInstance());
        Account account = getAccount(Application.getInstance());
        if (account != null) {
            return accountManager.getUserData(account, KEY_REFRESH_TOKEN);
        } else {
            return null;
        }
    }

    /**
     * Returns the Gson JSON text written by storeTokens, not a parsed expiry.
     */
    public static String getRefreshTokenExpired() {
        AccountManager accountManager = AccountManager.get(Application.getInstance());
        Account account = getAccount(Application.getInstance());
        if (account != null) {
            return accountManager.getUserData(account, KEY_REFRESH_TOKEN_EXPIRED);
        } else {
            return null;
        }
    }

    public static String getToken() {
        AccountManager accountManager = AccountManager.get(Application.getInstance());
        Account account = getAccount(Application.getInstance());
        if (account != null) {
            return accountManager.getUserData(account, KEY_TOKEN);
        } else {
            return null;
        }
    }

    /**
     * Get cached user data.
     *
     * @param key name of field by which data can be fetched.
     * @return value of the item.
     */
    public static String getUserData(String key) throws PosAccountNotExistsException {
        // Unlike the token getters, a missing account is logged and thrown as
        // PosAccountNotExistsException instead of being returned as null.
        Account account = getAccount(Application.getInstance());
        if (account == null) {
            AppLogger.error(PosAccount.class, " unable do getUserData: account is null! key: " + key);
            throw new PosAccountNotExistsException();
        }
        return AccountManager.get(Application.getInstance()).getUserData(account, key);
    }

    public static void setUserData(String key, String value) throws PosAccountNotExistsException {
        // A write with no account fails the same way as getUserData, with nothing stored.
        Account account = getAccount(Application.getInstance());
        if (account == null) {
            AppLogger.error(PosAccount.class, " unable do setUserData: account is null! key: " + key);
            throw new PosAccountNotExistsException();
        }
        AccountManager.get(Application.getInstance()).setUserData(account, key, value);
    }


    /**
     * Initiate logout: do same actions in the rest of the application and logout from server.
     */
    public static synchronized void logout() {
        // Passes false, so after the accounts are removed, a visible activity is restarted into
        // MainActivity.
        performLogout(false);
    }

    /**
     * Runs the same sequence as performLogout but ends in logoutAndClearSession, which restarts
     * through the given activity. Both entry points are static synchronized, so the
     * logoutInProgress check and set cannot interleave between them.
     */
    public static synchronized void logoutFromActivity(BaseActivity baseActivity) {
        AppLogger.info("PerformLogout: logoutInProgress: " + logoutInProgress);
        AppLogger.info("PosAccount isLogged: " + PosAccount.isLogged());
        if (logoutInProgress) return;

        CertificateUtils.clearState();
        // Set before the server call, so a second logout from either entry point returns early
        // until a removal callback clears it.
        logoutInProgress = true;

        schedulePushTokenRemoval();
        // The server logout runs on its own: its result does not hold up the local cleanup below,
        // and its errors are only logged.
        Application.getSharedComponent().getAuthApi().logout()
                .O(
                        response -> onLogoutResponse((PosBaseResponse) response),
                        (e) -> {
                            AppLogger.logException((Throwable) e);
                        }
                );

        Analytics.onLogout();

        logoutAndClearSession(null, baseActivity);
    }

    /**
     * isSilentRestart is unboxed in logoutAndRestart, so it must not be null.
     */
    private static void performLogout(Boolean isSilentRestart) {
        AppLogger.info("performLogout: logoutInProgress: " + logoutInProgress);
        AppLogger.info("PosAccount isLogged: " + PosAccount.isLogged());
        if (logoutInProgress) return;

        CertificateUtils.clearState();
        logoutInProgress = true;

        schedulePushTokenRemoval();
        Application.getSharedComponent().getAuthApi().logout()
                .O(
                        response -> onPerformLogoutResponse((PosBaseResponse) response),
                        (e) -> {
                            AppLogger.logException((Throwable) e);
                        }
                );

        Analytics.onLogout();

        logoutAndRestart(null, isSilentRestart);
    }

    private static void onPerformLogoutResponse(PosBaseResponse posBaseResponse) {

    }

    /**
     * Clears location, order and session state and removes every account of this type.
     * logoutInProgress is reset in onAccountRemoved, or at once when there is no account.
     */
    private static void logoutAndClearSession(PosErrorContainer posErrorContainer, BaseActivity baseActivity) {
        AppComponent appComponent = Application.getSharedComponent();

        appComponent.getLocationProvider().reset();
        appComponent.getOrderModel().clearCache();
        appComponent.getSessionRepository().clear();

        PasscodeLock.reset();
        cancelNotifications();

        // remove account
        AccountManager accountManager = AccountManager.get(Application.getInstance());
        Account[] accounts = accountManager.getAccountsByType(PosAccount.getAccountType());
        // No account: no removal callback will come to clear the flag, and nobody to sign out.
        if (accounts.length < 1) {
            logoutInProgress = false;
            return;
        }
        for (Account account : accounts) {
            // Each removal reports back on a Handler created on the calling thread, so that thread
            // needs a Looper; the callback is what clears logoutInProgress.
            accountManager.removeAccount(account, future -> onAccountRemoved(future), new Handler());
        }

        if (Application.getInstance().isAnyActivityVisible()) {
            // baseActivity is dereferenced only when some activity is visible, and in that case it
            // must not be null.
            baseActivity.restartToMain(posErrorContainer);
        }

        // Hands clearPushRegistrationOnLogout to CertificateUtils.post; storeTokens and
        // logoutAndRestart end with the same kind of call.
        CertificateUtils.post(PosAccount::clearPushRegistrationOnLogout);
    }

    /**
     * Mirrors logoutAndClearSession, but restarts by starting MainActivity in a fresh task and
     * clears the flag through onAccountRemovedWithRestart.
     */
    private static void logoutAndRestart(PosErrorContainer posErrorContainer, Boolean isSilentRestart) {
        AppComponent appComponent = Application.getSharedComponent();

        appComponent.getLocationProvider().reset();
        appComponent.getOrderModel().clearCache();
        appComponent.getSessionRepository().clear();

        PasscodeLock.reset();
        cancelNotifications();

        // remove account
        AccountManager accountManager = AccountManager.get(Application.getInstance());
        Account[] accounts = accountManager.getAccountsByType(PosAccount.getAccountType());

        Intent intent = new Intent(Application.getInstance(), MainActivity.class);
        intent.putExtra("key start application", true);
        // Error extras are added only for errors other than USER_NOT_LOGGED_IN, and only the first
        // error's message is passed; the only caller passes null, so they are never added.
        if (posErrorContainer != null && !posErrorContainer.hasError(PosErrorCode.USER_NOT_LOGGED_IN)) {
            intent.putExtra("error_class_simple_name", posErrorContainer.getClass().getSimpleName());
            intent.putExtra("error_code", posErrorContainer.getErrors().get(0).message);
        }
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // drops the existing back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // callback onAccountRemoved called async, so abort restart if no accounts
        if (accounts.length < 1) {
            logoutInProgress = false;
            return;
        }
        for (Account account : accounts) {
            accountManager.removeAccount(account, future -> onAccountRemovedWithRestart(future), new Handler());
        }

        // A silent restart removes the accounts but starts no activity.
        if (!isSilentRestart) {
            if (Application.getInstance().isAnyActivityVisible()) {
                Application.getInstance().startActivity(intent);
            }
        }

        CertificateUtils.post(PosAccount::clearPushRegistrationOnRestart);
    }

    private static void clearPushRegistrationOnRestart() {
        PushNotificationHub.getInstance().notifyMobilePaymentListeners();
    }
    private static void onAccountRemovedWithRestart(AccountManagerFuture<Boolean> future) {
        logoutInProgress = false;
    }

    private static void clearPushRegistrationOnLogout() {
        PushNotificationHub.getInstance().notifyMobilePaymentListeners();
    }

    private static void onAccountRemoved(AccountManagerFuture<Boolean> future) {
        logoutInProgress = false;
    }

    /**
     * Cancels every notification this app has posted, so none from the ended session stay on
     * screen.
     */
    private static void cancelNotifications() {
        NotificationManager manager =
                (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Emits true when the token was refreshed and false when the refresh token is invalid.
     */
    public static b_2 createTokenRefreshSource() {
        // Passes b_2.b a lambda that hands the h_2 it receives to refreshTokenIfPossible.
        return b_2.b(result -> refreshTokenIfPossible(result));
    }

    /**
     * Refresh auth token, if there is refresh token.
     */
    private static void refreshTokenIfPossible(h_2 result) {
        // With no refresh token, RefreshTokenMissingError goes to onError and no API call is made;
        // otherwise onRefreshSuccess or onRefreshError maps the outcome of
        // ApiHelper.getOrRefreshToken.
        String refreshToken = PosAccount.getRefreshToken();
        if (refreshToken == null) {
            result.onError(new RefreshTokenMissingError());
        } else {
            ApiHelper.getOrRefreshToken()
                    .subscribe(ignore -> onRefreshSuccess(result, (TokenRefreshResponse) ignore), err -> onRefreshError(result, (Throwable) err));
        }
    }

    /**
     * Writes all four values into the first account of this type, so an account must already
     * exist; both expiries are serialized with the shared Gson instance.
     */
    public static void storeTokens(AuthTokens getTokensResponse) {
        AccountManager accountManager = AccountManager.get(Application.getInstance());
        Account account = PosAccount.getAccount(Application.getInstance());
        accountManager.setUserData(account, KEY_TOKEN, getTokensResponse.token);
        accountManager.setUserData(account, KEY_TOKEN_EXPIRED, JsonUtils.getGson().toJson(getTokensResponse.tokenExpired));
        accountManager.setUserData(account, KEY_REFRESH_TOKEN, getTokensResponse.refreshToken);
        accountManager.setUserData(account, KEY_REFRESH_TOKEN_EXPIRED, JsonUtils.getGson().toJson(getTokensResponse.refreshTokenExpired));

        CertificateUtils.post(PosAccount::clearPushRegistrationOnStore);
    }

    private static void clearPushRegistrationOnStore() {
        PushNotificationHub.getInstance().notifyMobilePaymentListeners();
    }

    private static void schedulePushTokenRemoval() {
        Context context = Application.getInstance();
        // Without an application instance, nothing is scheduled.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, PushTokenRemoveService.class);

        // From Android O, which limits starting background services, removal runs as a one-off
        // WorkManager job; older versions start PushTokenRemoveService directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OneTimeWorkRequest workRequest =
                    new OneTimeWorkRequest.Builder(PushTokenRemoveWorker.class)
                            .addTag("PushTokenRemoveWorker")
                            .build();

            WorkManager.getInstance(context).enqueue(workRequest);
        } else {
            context.startService(intent);
            AppLogger.info("startService PushTokenRemoveService");
        }
    }

    /**
     * The signed-in account, or null when nobody is signed in.
     */
    public static Account getCurrent() {
        // Returns null during a logout even while the account is still in AccountManager, because
        // isLogged is false once logoutInProgress is set.
        return isLogged() ? getAccount(Application.getInstance()) : null;
    }
}
