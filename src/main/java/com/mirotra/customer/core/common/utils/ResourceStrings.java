/*
 * Gives static access to the application Context, its strings and display metrics for code that
 * holds no Context. context() resolves the application once by reflection and caches it. The
 * string helpers and PhotoFileUtils depend on that cache, while dpToPx and isMobile read system
 * Resources and work without it. The format-style methods are aliases that all route through
 * getString.
 */
package com.mirotra.customer.core.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.BarcodeFormat;

/**
 * App strings and screen metrics without a Context at hand: resources come from the running
 * application.
 */
public final class ResourceStrings {

    /**
     * Filled lazily by context(). It holds the application object, which outlives every activity,
     * so the static reference keeps no screen alive.
     */
    private static Context appContext;

    private ResourceStrings() {
    }

    /** The running application, looked up once through the framework's ActivityThread. */
    @SuppressLint("PrivateApi")
    static Context context() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                // Converted to an unchecked exception, so callers such as get and getString need
                // no checked catch.
                throw new IllegalStateException("No running application", e);
            }
        }
        return appContext;
    }

    public static String get(int resId) {
        return context().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        // With no arguments the plain overload is used, so an unformatted string is not parsed for
        // format specifiers; for example, format(id) on the text "100%" returns it unchanged
        // instead of throwing.
        return args.length == 0 ? context().getString(resId) : context().getString(resId, args);
    }

    public static String getFormatted(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String format(int resId, Object... args) {
        return getString(resId, args);
    }

    public static int dpToPx(float dp) {
        // Uses the system display density and rounds; for example, 240dp at density 2.75 gives
        // 660px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(double dp) {
        return dpToPx((float) dp);
    }

    public static boolean isDarkTheme(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** True on phones: the smallest screen width is under 600dp. */
    public static boolean isMobile() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp < 600;
    }

    /** A CODE_128 barcode of the text; inverted swaps black and white. */
    public static Bitmap createBarcode(String text, boolean inverted) {
        return QrCodeUtils.encode(text, BarcodeFormat.CODE_128, dpToPx(300), dpToPx(80), inverted);
    }
}
