package pk;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Stands in for the facade kotlin.collections.MapsKt under the minified name pk.j0_2.
 */
public final class j0_2 {

    private j0_2() {
    }

    /** emptyMap() */
    public static <K, V> Map<K, V> g() {
        return MapsKt.emptyMap();
    }
}
