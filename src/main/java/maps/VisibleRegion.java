/*
 * Carries a Google Maps VisibleRegion in one final field. The wrapper itself can exist even when
 * the region inside it is null.
 */
package maps;

/**
 * The part of the map on screen, as store lists pass it to the presenter. It holds the map SDK's
 * region (com.google.android.gms.maps.model.VisibleRegion); null when there is no map.
 */
public class VisibleRegion {
    public final com.google.android.gms.maps.model.VisibleRegion region;

    public VisibleRegion(com.google.android.gms.maps.model.VisibleRegion region) {
        this.region = region;
    }
}
