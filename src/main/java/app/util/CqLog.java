/*
 * Thin wrappers over android.util.Log that prefix each tag with "CQ_", so tag "Net" logs as
 * "CQ_Net". The error, exception and info methods call Log unconditionally; logDebug writes only
 * when CarrotLauncher.v() returns true.
 */
package app.util;

import android.util.Log;

import sdk.CarrotLauncher;

public abstract class CqLog {

    public static void logException(String tag, Exception e) {
        Log.e("CQ_" + tag, e.toString());
    }

    public static void logThrowable(String tag, Throwable t) {
        Log.e("CQ_" + tag, t.toString());
    }

    public static void logError(String tag, String message) {
        Log.e("CQ_" + tag, message);
    }

    public static void logDebug(String tag, String message) {
        if (CarrotLauncher.v()) {
            Log.d("CQ_" + tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        Log.i("CQ_" + tag, message);
    }
}
