/*
 * Opens Delivery zones from the drawer with the tenant's first external map set to the same map
 * type that StoreListTest.browsingTenantOnYandexMaps uses. It waits until the tenant's single zone
 * is drawn as a polygon on the MapKit view, then taps a point inside the zone. The tap must add
 * exactly one placemark, whose card shows the delivering store's name and fees. The map helpers
 * come from StoreMapTest.
 */
package com.mirotra.customer.core.browse;

import static org.junit.Assert.assertEquals;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.mapview.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The drawer's Delivery zones (on the Yandex MapKit stand-in): the tenant's zones, and what a tap on the map finds. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryZonesTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void zonesAreDrawnAndAPointInsideShowsTheStoreThatDeliversThere() throws Exception {
        // Sets only the map type; isRestaurantOpen is left as the backend data has it.
        server.backend().data().getAsJsonObject("tenant").getAsJsonArray("externalMaps").get(0).getAsJsonObject()
                .addProperty("externalMapType", 1);
        MainActivity activity = StoreListTest.openFromDrawer("Delivery zones");
        // Waits for both the map view and its single polygon, because the map is created after the
        // fragment opens.
        Screen.await(() -> StoreMapTest.map(activity) != null
                && StoreMapTest.objects(StoreMapTest.map(activity).getMap().getMapObjects(), PolygonMapObject.class).size() == 1);
        MapView map = StoreMapTest.map(activity);

        // This point falls inside the drawn zone, so the tap finds a store that delivers there.
        StoreMapTest.tapAt(map, 60.170, 24.940);
        List<MapObject> cards = StoreMapTest.objects(map.getMap().getMapObjects(), PlacemarkMapObject.class);
        // A tap inside a zone adds exactly one card.
        assertEquals(1, cards.size());
        String card = Screen.texts(((PlacemarkMapObject) cards.get(0)).getViewProvider().getView());
        // The card's text lists the store's name, delivery fee, minimum order and free-delivery
        // threshold, one per line.
        assertEquals("Corner Cafe\nDelivery: 2.50 €\nMinimum order: 10 €\nFree delivery from 30 €\n", card);
    }
}
