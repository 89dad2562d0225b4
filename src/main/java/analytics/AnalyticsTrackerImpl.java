/*
 * Implements AnalyticsTracker and adds no members of its own.
 */
package analytics;

public class AnalyticsTrackerImpl implements AnalyticsTracker {
}
