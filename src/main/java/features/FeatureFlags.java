/*
 * A plain instance holding no state; each method returns a fixed answer.
 */
package features;

/**
 * Switches between feature versions.
 */
public class FeatureFlags {

    /**
     * The order-history detail screen in its second version (Compose) is the one in use.
     */
    public boolean isOrderHistoryDetailV2() {
        return true;
    }
}
