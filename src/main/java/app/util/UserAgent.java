/*
 * Builds a text of the form Name/version (package; build:N; Android R; Model:M) once from a
 * Context and keeps it in a static instance. Companion.getInstance creates that instance on its
 * first call; later calls return the same object and ignore their Context. buildUserAgent appends
 * a caller-supplied version, then NFD-normalizes the text and deletes combining diacritical marks.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import bl.o_2;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

public final class UserAgent {

    /**
     * Null until Companion.getInstance or setInstance assigns it; setInstance can also replace or
     * clear it.
     */
    private static UserAgent instance;
    public static final Companion Companion = new Companion();
    private final String userAgent;

    private UserAgent(Context ctx) {
        // Locale.US keeps %d in ASCII digits whatever the device locale. For example, app "Shop",
        // version "2.1", code 14 and package pkg.shop give "Shop/2.1 (pkg.shop; build:14; Android
        // 13; Model:X1)". The Context is read only here and is not stored.
        userAgent = String.format(
                Locale.US,
                "%s/%s (%s; build:%d; Android %s; Model:%s)",
                getAppName(ctx),
                getVersionName(ctx),
                getPackageName(ctx),
                getVersionCode(ctx),
                getAndroidVersion(),
                getDeviceModel());
    }

    public static final void setInstance(UserAgent instance) {
        UserAgent.instance = instance;
    }

    public static final UserAgent getInstance() {
        return instance;
    }

    private String getPackageName(Context ctx) {
        return ctx.getPackageName();
    }

    /**
     * Falls back to 0 when the package manager cannot find the app's own package; getVersionName
     * returns "Unknown" in the same case.
     */
    private int getVersionCode(Context ctx) {
        try {
            PackageInfo value = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return value.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private String getVersionName(Context ctx) {
        try {
            PackageInfo value = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return value.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    private String getAppName(final Context ctx) {
        String appName;
        ApplicationInfo applicationInfo = ctx.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means there is no label resource, so the raw nonLocalizedLabel is used;
        // otherwise the label string is resolved through the Context.
        if (stringId == 0) {
            appName = applicationInfo.nonLocalizedLabel.toString();
        } else {
            appName = ctx.getString(stringId);
        }
        return appName;
    }

    private String getDeviceModel() {
        return Build.MODEL;
    }

    private String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public final String buildUserAgent(final String hotlinesVersion) {
        // For example, passing "5.0" turns "Shop/2.1 (...)" into "Shop/2.1 (...) 5.0" before
        // accents are removed.
        String rawUserAgent = String.format("%s %s", userAgent, hotlinesVersion);
        return Companion.normalizeAccents(Companion, rawUserAgent);
    }

    public static final class Companion {

        public final UserAgent getInstance(Context ctx) {
            o_2.g(ctx, "ctx");
            UserAgent instance = UserAgent.getInstance();
            if (instance == null) {
                instance = new UserAgent(ctx);
                setInstance(instance);
            }
            return UserAgent.getInstance();
        }

        public static final String normalizeAccents(final Companion companion, String userAgent) {
            return companion.removeDiacritics(userAgent);
        }

        private String removeDiacritics(final String source) {
            // NFD splits "é" into "e" plus a combining acute accent, which the pattern then
            // deletes, so "Café" becomes "Cafe"; characters with no decomposition, such as "ø",
            // stay unchanged.
            String nfdNormalizedString = Normalizer.normalize(source, Normalizer.Form.NFD);
            o_2.f(nfdNormalizedString, "normalize(source, Normalizer.Form.NFD)");
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            o_2.f(pattern, "compile(\"\\\\p{InCombiningDiacriticalMarks}+\")");
            String removedAccents = pattern.matcher(nfdNormalizedString).replaceAll("");
            o_2.f(removedAccents, "pattern.matcher(nfdNorma…zedString).replaceAll(\"\")");
            return removedAccents;
        }

        private Companion() {}
    }

}
