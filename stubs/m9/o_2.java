package m9;

import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stands in for com.google.android.gms.maps.model.VisibleRegion (a final class) under the minified
 * name m9.o_2: the code only passes it on (to the store-list presenter), so it holds the real region.
 * It is the app's maps.VisibleRegion, the type the store-list contract passes.
 */
public final class o_2 extends maps.VisibleRegion {

    public o_2(VisibleRegion region) {
        super(region);
    }
}
