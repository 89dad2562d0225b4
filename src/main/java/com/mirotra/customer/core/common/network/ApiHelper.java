/*
 * Static helpers for the network layer: a fixed app version, a persisted random device id and a
 * device description. They also turn any Throwable into a user-facing AlertMessage shown as a
 * dialog or toast, and coordinate token refresh. Refresh state is the volatile isRefreshing flag
 * plus a shared AsyncSubject. getOrRefreshToken sets both under the class lock and runs the
 * refresh on the io scheduler. On success, new tokens are stored, then the subject emits and
 * completes. Errors go to the subject, and the flag is cleared after either outcome.
 */
package com.mirotra.customer.core.common.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.PosExceptionExposedToUser;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.misc.AlertMessage;
import com.mirotra.customer.core.common.network.errors.ErrorType;
import com.mirotra.customer.core.common.network.errors.NetworkError;
import com.mirotra.customer.core.common.network.errors.NoConnectionError;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.UUID;

import responses.ApiResponse;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;
import authtokens.AuthTokens;

public class ApiHelper {
    private static final String TAG = "ApiHelper";
    /**
     * Read under the class lock in getOrRefreshToken and cleared from the refresh thread. True
     * means a refresh is running and subject belongs to it.
     */
    private static volatile boolean isRefreshing;
    /**
     * An AsyncSubject delivers only its last value and only once it terminates. A caller
     * subscribing after the refresh finished still gets the result. It is replaced at the start of
     * each new refresh.
     */
    private static AsyncSubject subject = AsyncSubject.create();

    public static String getAppVersion() {
        // A fixed literal, not read from the package manager.
        return "6.0.0";
    }

    /**
     * Made once on demand. When nothing is stored, a random UUID is created and saved, so later
     * calls return the same id until the app data is cleared.
     */
    public static String getDeviceId() {
        String readStoredDeviceId = readStoredDeviceId();
        if (TextUtils.isEmpty(readStoredDeviceId)) {
            readStoredDeviceId = UUID.randomUUID().toString();
            saveDeviceId(readStoredDeviceId);
        }
        return readStoredDeviceId;
    }

    private static String readStoredDeviceId() {
        // Mode 0 is a private preferences file. A missing key returns the default, which
        // getDeviceId treats as absent.
        return Application.getInstance().getSharedPreferences("preferences", 0).getString("device_id", "");
    }

    public static String getDeviceInfo() {
        // Gives text such as "<brand> <model>, Android <release>" from the Build constants.
        return Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /**
     * Order of checks: a PosErrorContainer supplies its own message. Any other NetworkError except
     * NoConnectionError becomes the generic bad-server-response error. A NoConnectionError keeps
     * its localized message under a generic title. A PosException uses its title and message
     * resources. Everything else is logged and shown as an unexpected error.
     */
    public static AlertMessage buildErrorMessage(Throwable error, Context context) {
        if (error instanceof NetworkError) {
            NetworkError networkError = (NetworkError) error;
            if (networkError instanceof PosErrorContainer) {
                return ((PosErrorContainer) networkError).getAlertMessage();
            }
            AppLogger.warn(DialogHelper.class.getSimpleName() + " showAlertOnVolleyError, error is not a known error container!");
            if (!(networkError instanceof NoConnectionError)) {
                PosError posError = new PosError(ErrorType.BAD_SERVER_RESPONSE);
                return new AlertMessage(posError.getTitle(), posError.getDescription());
            }
            // The passed context is used only here, for the title string.
            return new AlertMessage(context.getString(R.string.error), networkError.getLocalizedMessage());

        } else if (error instanceof PosException) {
            PosException posException = (PosException) error;
            // Resources are resolved through the application, not the passed context, so a
            // detached caller still gets text.
            return new AlertMessage(Application.getInstance().getString(posException.getTitleRes()), Application.getInstance().getString(posException.getMessageRes()));
        } else {
            AppLogger.logException(error);
            PosError posError = new PosError(ErrorType.UNEXPECTED_ERROR);
            return new AlertMessage(posError.getTitle(), posError.getDescription());
        }
    }

    public static AlertMessage buildErrorMessageForFragment(Throwable error, BaseFragment baseFragment) {
        ContextWrapper activity = baseFragment.getActivity();
        // Falls back to the application context when the fragment is no longer attached to an
        // activity.
        return buildErrorMessage(error, activity == null ? Application.getInstance() : activity);
    }

    /**
     * Tokens are stored before emitting, so subscribers reacting to the result already read the
     * new tokens. onCompleted is required because an AsyncSubject releases its value only on
     * completion.
     */
    private static void onRefreshSuccess(ApiResponse response) {
        PosAccount.storeTokens(new AuthTokens(response.result));
        subject.onNext(response);
        subject.onCompleted();
    }

    private static void onRefreshError(Throwable error) {
        subject.onError(error);
    }

    private static void resetRefreshing() {
        isRefreshing = false;
    }

    private static Observable refreshToken() {
        String refreshToken = PosAccount.getRefreshToken();
        // With no refresh token, no network call is made. The flag is cleared and the current
        // subject fails at once, so waiting callers get the error, and the next getOrRefreshToken
        // starts fresh.
        if (refreshToken == null || refreshToken.isEmpty()) {
            isRefreshing = false;
            subject.onError(new IllegalStateException("Refresh token is missing"));
            return subject;
        }
        AppLogger.info(TAG, "refresh token with length " + refreshToken.length() + " expiration " + PosAccount.getRefreshTokenExpired());
        // doOnNext and doOnError route the outcome into the shared subject. doAfterTerminate
        // clears the flag after either success or error.
        return Application.getSharedComponent().getAuthApi().refreshToken(refreshToken).observable
                .doOnNext(response -> onRefreshSuccess((ApiResponse) response))
                .doOnError(e -> onRefreshError((Throwable) e))
                .doAfterTerminate(() -> resetRefreshing());
    }

    public static void clearSession() {
        PosAccount.logout();
    }

    // While a refresh is running, callers share its subject instead of starting another one.
    public static Observable getOrRefreshToken() {
        // The lock makes the check and set of isRefreshing atomic, so two callers cannot both
        // start a refresh.
        synchronized (ApiHelper.class) {
            if (isRefreshing) {
                return subject;
            }
            isRefreshing = true;
            // A new subject is created before the refresh is subscribed, so its events reach the
            // subject returned to this caller. Subscribers of a finished subject are not affected.
            subject = AsyncSubject.create();
            // defer postpones refreshToken(), including reading the stored token, until the io
            // thread subscribes. The handlers are empty because results reach callers through the
            // subject, and the error handler stops an unhandled error being raised. The method
            // returns without waiting.
            Observable.defer(() -> refreshToken()).subscribeOn(Schedulers.io())
                    .subscribe(response -> { }, e -> { });
            return subject;
        }
    }

    private static void saveDeviceId(String deviceId) {
        // Same file and key that readStoredDeviceId reads. apply() writes in the background.
        SharedPreferences.Editor edit = Application.getInstance().getSharedPreferences("preferences", 0).edit();
        edit.putString("device_id", deviceId);
        edit.apply();
    }

    /**
     * Returns null without showing anything when there is no context, when the context is a
     * finishing activity, or when the error is a PosExceptionExposedToUser. Callers must handle a
     * null dialog.
     */
    public static Dialog showErrorDialog(Throwable error, Context context) {
        if (context == null) {
            AppLogger.warn(TAG, "no context to show error in dialog");
            return null;
        } else if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        } else {
            if (error instanceof PosExceptionExposedToUser) {
                return null;
            }
            AlertMessage buildErrorMessage = buildErrorMessage(error, context);
            return DialogHelper.showAlertDialog(context, buildErrorMessage.title, buildErrorMessage.message);
        }
    }

    public static Dialog showErrorDialogForFragment(Throwable error, BaseFragment baseFragment) {
        // Only shows a dialog once the fragment's view exists; otherwise returns null.
        if (baseFragment.isViewCreated()) {
            return showErrorDialog(error, baseFragment.getContext());
        }
        return null;
    }

    public static void showErrorDialogForApp(Throwable error) {
        // The current activity may be null; showErrorDialog then logs and shows nothing.
        showErrorDialog(error, Application.getInstance().getCurrentActivity());
    }

    public static void showErrorToast(Throwable error, FragmentActivity activity) {
        // Unlike showErrorDialog, there is no null or finishing check before building and showing
        // the toast.
        AlertMessage buildErrorMessage = buildErrorMessage(error, activity);
        Toasts.showToast(activity, buildErrorMessage.getText());
    }
}
