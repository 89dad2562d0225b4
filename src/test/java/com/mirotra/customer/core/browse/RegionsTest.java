/*
 * Opens the regions list from the drawer row named after the tenant's current region and picks
 * Harbour, which makes the app start itself again. It then opens a fresh main activity and checks
 * that both the store list and the map now show only that region's store. The picked region
 * therefore outlives the activity that picked it.
 */
package com.mirotra.customer.core.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The regions list, as the drawer's Regions row (named after the tenant's region) opens it: a
 * region picked there is the one the store list and the map show the stores of.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionsTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void pickedRegionIsTheOneTheListAndTheMapShow() throws Exception {
        StoreListTest.browsingTenantOnYandexMaps(server);
        // The row's label is the tenant's current region, not the word Regions.
        MainActivity activity = StoreListTest.openFromDrawer("Centre");
        Screen.await(() -> Screen.texts(activity.getWindow().getDecorView()).contains("Harbour"));
        Screen.tap(activity.findViewById(R.id.list), "Harbour");
        // Picking a region starts a new activity; this waits until that start is recorded.
        Screen.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart carries KEY_START_APPLICATION set to true.
        assertTrue(restart.getBooleanExtra(CommonConstants.KEY_START_APPLICATION, false));

        // A new MainActivity stands in for the restarted app, since the recorded intent is only
        // checked, not started.
        MainActivity restarted = StoreListTest.openFromDrawer("Stores");
        Screen.await(() -> Screen.texts(restarted.getWindow().getDecorView()).contains("Harbour Grill"));
        // Corner Cafe belongs to the other region, so it must be absent.
        assertFalse(Screen.texts(restarted.getWindow().getDecorView()).contains("Corner Cafe"));

        ((View) restarted.findViewById(R.id.toolbar_buttonImage).getParent()).performClick();
        Screen.await(() -> StoreMapTest.map(restarted) != null);
        restarted.findViewById(R.id.storesTab).performClick();
        // Waits until the map shows exactly one store marker, the only store in Harbour.
        Screen.await(() -> StoreMapTest.objects(StoreMapTest.map(restarted).getMap().getMapObjects(), PlacemarkMapObject.class).size() == 1);
        PlacemarkMapObject marker = (PlacemarkMapObject) StoreMapTest.objects(StoreMapTest.map(restarted).getMap().getMapObjects(), PlacemarkMapObject.class).get(0);
        // The marker's latitude is compared with a tolerance of 1e-6 degrees.
        assertEquals(60.1589, marker.getGeometry().getLatitude(), 1e-6);
    }
}
