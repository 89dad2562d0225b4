/*
 * Opens the store list's map through the main activity against a local backend rule. It checks
 * that the tenant's stores appear as placemarks and that tapping one leads to its store. The
 * helpers work together for this. One collects visible placemarks by walking nested map object
 * collections. One fetches the map view. One centres the camera on a coordinate and taps the
 * middle of the view. StoreSearchRulesTest reuses the tap helper for its own map.
 */
package com.mirotra.customer.core.browse;

import static org.junit.Assert.assertEquals;

import android.view.View;


import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneYandexMapFragment;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The store list's map (on the Yandex MapKit stand-in): the stores as markers, a marker opens its store. */
@RunWith(RobolectricTestRunner.class)
public class StoreMapTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private MainActivity activity;

    /**
     * Walks the collection depth first and descends into each nested collection. It keeps only
     * visible leaves of the requested type, so hidden markers and the collections themselves are
     * never counted. An empty collection gives an empty list.
     */
    static List<MapObject> objects(MapObjectCollection collection, Class<?> type) {
        List<MapObject> found = new ArrayList<>();
        for (MapObject child : collection.getChildren()) {
            if (child instanceof MapObjectCollection) {
                found.addAll(objects((MapObjectCollection) child, type));
            } else if (type.isInstance(child) && child.isVisible()) {
                found.add(child);
            }
        }
        return found;
    }

    static MapView map(MainActivity activity) {
        return activity.findViewById(R.id.mapView);
    }

    /** The user pans the map so that the point is in the middle and taps there. */
    static void tapAt(MapView map, double latitude, double longitude) {
        // Zoom 15 with zero azimuth and zero tilt places the point at the centre of the view,
        // which is exactly where the next line taps.
        map.getMap().move(new CameraPosition(new Point(latitude, longitude), 15f, 0f, 0f));
        // Needs a laid-out view. With zero width and height the tap would land at (0, 0), which is
        // why callers first wait for getWidth() > 0.
        map.getMap().tap(map.getWidth() / 2f, map.getHeight() / 2f);
    }

    @Test
    public void mapShowsTheStoresAndAMarkerOpensItsStore() throws Exception {
        StoreListTest.browsingTenantOnYandexMaps(server);
        activity = StoreListTest.openFromDrawer("Stores");
        Screen.await(() -> Screen.texts(activity.getWindow().getDecorView()).contains("Corner Cafe"));
        ((View) activity.findViewById(R.id.toolbar_buttonImage).getParent()).performClick();
        Screen.await(() -> map(activity) != null && map(activity).getWidth() > 0);
        activity.findViewById(R.id.storesTab).performClick();
        // The stores of the tenant's current region (Centre): Corner Cafe.
        Screen.await(() -> objects(map(activity).getMap().getMapObjects(), PlacemarkMapObject.class).size() == 1);

        // The marker shows the store's card, and the card opens the store.
        tapAt(map(activity), 60.1699, 24.9384);
        // The first tap on the marker shows the store's card. Running the looper for 100 ms lets
        // the card appear before the second tap at the same point, which must open the store with
        // id s1.
        Screen.run(100);
        tapAt(map(activity), 60.1699, 24.9384);
        assertEquals("s1", StoreListTest.openedStore(activity));
    }
}
