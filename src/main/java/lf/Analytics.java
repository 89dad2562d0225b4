package lf;

/**
 * The analytics facade under the name some screens import; everything is analytics.Analytics.
 */
public class Analytics extends analytics.Analytics {
}
