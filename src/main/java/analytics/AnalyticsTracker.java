package analytics;

/**
 * Analytics tracker the component hands out; events go through the Analytics facade.
 */
public interface AnalyticsTracker {
}
