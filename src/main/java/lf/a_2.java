/*
 * Static shortcut that forwards a screen name to analytics.Analytics.trackScreen.
 */
package lf;

/**
 * Short name of the analytics facade's screen call, as two screens reach it.
 */
public class a_2 {

    public static void w(String screen) {
        analytics.Analytics.trackScreen(screen);
    }
}
