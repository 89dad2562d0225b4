/*
 * Covers the store-finding screens when there is nothing to find or nothing can be loaded. It uses
 * a search with no match, an unreachable server, a map point with no address in the location
 * picker, and a tenant with no delivery zones. Each test seeds the backend rule, opens the screen
 * through MainActivity, and waits on the visible texts or views. The picker test builds
 * LocationPickerActivity itself from the intent the list started. Views are found by resource id
 * and texts are read from the whole window.
 */
package com.mirotra.customer.core.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.activities.LocationPickerActivity;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What finding a store does when there is nothing to find or the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchRulesTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private MainActivity activity;

    /**
     * Joins the texts of the whole window, so a check sees every label no matter which fragment
     * shows it.
     */
    private String shown() {
        return Screen.texts(activity.getWindow().getDecorView());
    }

    /**
     * Shared setup: loads the tenant data that uses Yandex maps and opens Stores from the drawer.
     * Waiting for the first store's name shows that the list has been filled before a test acts on
     * it.
     */
    private void openList() throws InterruptedException {
        StoreListTest.browsingTenantOnYandexMaps(server);
        activity = StoreListTest.openFromDrawer("Stores");
        Screen.await(() -> shown().contains("Corner Cafe"));
    }

    @Test
    public void searchWithoutMatchSaysSoAndOffersTheFilters() throws Exception {
        openList();
        EditText search = activity.findViewById(R.id.searchView).findViewById(com.yalantis.ucrop.R.id.search_src_text);
        search.setText("nothing like this");
        // Advances the main looper by 800 ms of simulated time, so search work posted with a delay
        // runs before the empty state is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Screen.await(() -> shown().contains("No stores found"));
        // The empty state's button must lead to the filter list. That is seen once the list view
        // exists and a filter label is shown.
        activity.findViewById(R.id.empty_button).performClick();
        Screen.await(() -> activity.findViewById(R.id.filter_filterList) != null && shown().contains("Dine in"));
    }

    @Test
    public void unreachableServerShowsTheErrorAndTryAgain() throws Exception {
        StoreListTest.browsingTenantOnYandexMaps(server);
        // The activity is built directly rather than through the drawer helper. This lets the
        // backend be stopped after the tenant has loaded (the isMultiRegion wait marks that) but
        // before Stores is opened.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.await(() -> Application.getSharedComponent().getTenantRepository().isMultiRegion());
        server.backend().stop();
        StoreListTest.tapDrawer(activity, "Stores");
        Screen.await(() -> activity.findViewById(R.id.error_ui) != null && activity.findViewById(R.id.error_ui).getVisibility() == View.VISIBLE);
        String error = ((TextView) activity.findViewById(R.id.error_label)).getText().toString();
        assertFalse(error.isEmpty());
        // Try again against the still-stopped server must leave the error view visible after 500
        // ms.
        activity.findViewById(R.id.try_again_button).performClick();
        Screen.run(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_ui).getVisibility());
    }

    @Test
    public void pointFarFromAnyAddressCannotBeChosen() throws Exception {
        openList();
        // Clicking the list fragment's toolbar starts the location picker for a result.
        // Robolectric records the intent without launching anything, so the picker is built from
        // that intent here.
        activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder).getView().findViewById(R.id.app_toolbar).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, opened.intent).setup().get();
        MapView map = picker.findViewById(R.id.mapview);
        Screen.await(() -> map.getWidth() > 0);
        // Taps a point the backend has no address for. The picker must leave the address empty,
        // keep the process button disabled and stay open.
        StoreMapTest.tapAt(map, 61.5, 23.8);
        Screen.run(300);
        assertEquals("", ((TextView) picker.findViewById(R.id.full_address)).getText().toString());
        assertFalse(picker.findViewById(R.id.process_button).isEnabled());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void tenantWithoutDeliveryZonesIsToldSo() throws Exception {
        // Empties the delivery zones and sets the first external map's type to 1. Opening Delivery
        // zones must then show a dialog saying they are not available.
        server.backend().data().add("deliveryZones", new JsonArray());
        server.backend().data().getAsJsonObject("tenant").getAsJsonArray("externalMaps").get(0).getAsJsonObject()
                .addProperty("externalMapType", 1);
        activity = StoreListTest.openFromDrawer("Delivery zones");
        Screen.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Delivery zones are not available"));
    }
}
