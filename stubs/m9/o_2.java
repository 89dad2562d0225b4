package m9;

import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stands in for com.google.android.gms.maps.model.VisibleRegion (a final class) under the minified
 * name m9.o_2: the code only passes it on (to the store-list presenter), so it holds the real region.
 */
public final class o_2 {

    public final VisibleRegion region;

    public o_2(VisibleRegion region) {
        this.region = region;
    }
}
