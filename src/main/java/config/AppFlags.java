/*
 * Process-wide switches held in non-final static fields, so any code can change them at runtime;
 * the private constructor blocks instances.
 */
package config;

/** Build switches: console logging on, crash reporting off (no Crashlytics service), config v1. */
public final class AppFlags {

    public static boolean logToConsole = true;
    public static boolean reportToCrashlytics = false;
    public static boolean configV2 = false;

    private AppFlags() {
    }
}
