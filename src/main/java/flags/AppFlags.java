/*
 * Static, non-final fields shared across the process; any code may reassign them at runtime.
 */
package flags;

/**
 * Build flags: analytics on or off, and a fixed Yandex Metrica key (empty: take it from the
 * tenant).
 */
public class AppFlags {
    public static boolean analyticsEnabled = false;
    public static String yandexMetricaKey = "";
}
