/*
 * Shows long or short toasts from a string resource (with optional format arguments) or from plain
 * text. The public overloads pass a context, a fragment's activity or nothing to the two
 * showToastInternal methods. A missing context falls back to the application's current activity.
 * Exceptions raised while formatting or showing are caught and logged as warnings instead of being
 * thrown. showIllegalOperation and showTodo also record a RuntimeException through AppLogger
 * before showing their message.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * ## Overview
 * This is a class which creates Short Toast or Long Toast notification messages.
 * <p>
 * ## Key Logic
 *  The Toast is shown with the given context (or the current activity), the text to display, and the duration of the notification.
 *  Failures while showing a toast are logged as warnings.
 */

public class Toasts {

    /**
     * The private constructor stops instances from being created; every member is static.
     */
    private Toasts() { }

    /**
     * The null context makes showToastInternal use the current activity, and this overload shows
     * the toast as a long one.
     */
    public static void showToast(int stringID) {
        showToast((Context) null, stringID);
    }

    public static void showToast(Context context, int stringId, Object... params) {
        showToastInternal(context, stringId, Toast.LENGTH_LONG, params);
    }

    public static void showToast(Context context, String message) {
        showToastInternal(context, message, Toast.LENGTH_LONG);
    }

    public static void showLongToast(BaseFragment baseFragment, int messageID) {
        // isAdded ensures the fragment has an activity; a detached fragment shows nothing.
        if (baseFragment != null && baseFragment.isAdded()) {
            showToastInternal(baseFragment.getActivity(), messageID, Toast.LENGTH_LONG);
        }
    }

    public static void showLongToast(BaseFragment baseFragment, int stringId, Object... params) {
        if (baseFragment != null && baseFragment.isAdded()) {
            showToastInternal(baseFragment.getActivity(), stringId, Toast.LENGTH_LONG, params);
        }
    }

    public static void showShortToast(Context context, int stringId, Object... params) {
        showToastInternal(context, stringId, Toast.LENGTH_SHORT, params);
    }

    public static void showShortToast(Context context, String message) {
        showToastInternal(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(BaseFragment baseFragment, int messageID) {
        if (baseFragment != null && baseFragment.isAdded()) {
            showToastInternal(baseFragment.getActivity(), messageID, Toast.LENGTH_SHORT);
        }
    }

    public static void showShortToast(BaseFragment baseFragment, int messageID, Object... params) {
        if (baseFragment != null && baseFragment.isAdded()) {
            showToastInternal(baseFragment.getActivity(), messageID, Toast.LENGTH_SHORT, params);
        }
    }

    public static void showToastInternal(Context c, int stringId, int duration, Object... params) {
        Context context = c;
        if (context == null) {
            // If there is no current activity either, getString throws a NullPointerException,
            // which the catch below logs as a warning.
            context = Application.getInstance().getCurrentActivity();
        }
        try {
            // params fill the format arguments in the string resource. An empty array leaves a
            // string without arguments unchanged.
            final String str = context.getString(stringId, params);
            showToastInternal(context, str, duration);
        } catch (Exception e) {
            AppLogger.warn("safeShowToast failed " + e);
        }
    }

    public static void showToastInternal(Context c, String str, int duration) {
        try {
            Context context = c;
            // A null context or empty text shows nothing and logs nothing.
            if (context != null && !TextUtils.isEmpty(str)) {
                Toast toast = Toast.makeText(context, str, duration);
                toast.show();
            }
        } catch (Exception e) {
            AppLogger.warn("safeShowToast failed " + e);
        }
    }

    /**
     * The exception is logged and, when reporting is on, sent to Crashlytics, so unexpected calls
     * show up in reports. The toast then goes to the current activity as a long toast.
     */
    public static void showIllegalOperation() {
        final Exception warnEr = new RuntimeException("Illegal Operation");
        AppLogger.logException(warnEr);
        showToast(R.string.illegal_operation);
    }

    public static void showTodo() {
        final Exception warnEr = new RuntimeException("Todo call is reached");
        AppLogger.logException(warnEr);

        showToast(R.string.todo);
    }

    /**
     * Unlike the version without arguments, this one records nothing and shows a short toast in
     * the given context.
     */
    public static void showTodo(Context context) {
        showShortToast(context, R.string.todo);
    }
}
