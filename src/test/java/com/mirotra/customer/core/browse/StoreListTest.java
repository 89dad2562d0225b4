/*
 * Checks the store list that the drawer's Stores item opens, and provides static helpers that the
 * other browse tests reuse. The helpers prepare the tenant, add stores, place the device and tap
 * drawer rows. The helpers that change backend data must run before openFromDrawer, because the
 * app reads the tenant and the stores while it starts. Each test opens the list through openList,
 * then checks one behaviour: paging with distances, search, opening a store, or the filter screen.
 * The activity field is set by openList and read by list and shown.
 */
package com.mirotra.customer.core.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The store list as the drawer's Stores item opens it: pages of stores with name, address and
 * distance, the search, the filter screen and a tap that opens the store.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Set by openList; list and shown would fail with a null pointer if a test called them first.
     */
    private MainActivity activity;

    /** The device is about 560 m east of Corner Cafe. */
    static void placeDevice(double latitude, double longitude) {
        // Grants fine location, enables the GPS provider and pushes one fix through Robolectric's
        // LocationManager shadow, so the app reads this point as the device's current location.
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamps the fix with the current time, so it counts as a fresh reading.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * The tenant of the backend stand-in as a store-browsing tenant (its drawer offers Stores) on
     * Yandex maps.
     */
    static void browsingTenantOnYandexMaps(BackendRule server) {
        // Must run before the activity starts, since the app loads the tenant at startup.
        JsonObject tenant = server.backend().data().getAsJsonObject("tenant");
        tenant.addProperty("isRestaurantOpen", false);
        tenant.getAsJsonArray("externalMaps").get(0).getAsJsonObject().addProperty("externalMapType", 1);
    }

    /** One more store in the backend stand-in: a copy of Harbour Grill (dine-in only) under another name. */
    static void addStore(BackendRule server, String id, String name, String regionId) {
        JsonArray stores = server.backend().data().getAsJsonArray("stores");
        // Copies the store at index 1 deeply, so changing the copy's id, name and region leaves
        // the original store untouched. The copy keeps every other field, including its delivery
        // options.
        JsonObject store = stores.get(1).getAsJsonObject().deepCopy();
        store.addProperty("id", id);
        store.addProperty("name", name);
        store.addProperty("regionId", regionId);
        stores.add(store);
    }

    /** Starts the app and taps the drawer row with this label. */
    static MainActivity openFromDrawer(String label) throws InterruptedException {
        // Starts a fresh MainActivity each time, so data changed before the call is what the app
        // loads.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app has its tenant (with its two regions) from the server.
        Screen.await(() -> Application.getSharedComponent().getTenantRepository().isMultiRegion());
        tapDrawer(activity, label);
        return activity;
    }

    static void tapDrawer(MainActivity activity, String label) throws InterruptedException {
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        // Rows appear once the drawer's adapter binds them, so the lookup is retried until this
        // label is found.
        Screen.await(() -> row(drawer, label) != null);
        row(drawer, label).performClick();
        // The drawer closes before the item opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Looks only at the children currently laid out in the RecyclerView, and matches a row whose
     * item_label text equals the label exactly. It returns null when no such row is on screen,
     * which the caller's await relies on.
     */
    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_label);
            if (text != null && label.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The id of the store whose page (the menu holder) the app just put on screen. */
    static String openedStore(MainActivity activity) {
        // The store page itself is not checked here: the test stops at the page being opened.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        // The failure message names the fragment that was actually shown.
        assertTrue(String.valueOf(shown), shown instanceof MenuHolderFragment);
        // The store id is read from the arguments the app passed to the store page.
        return shown.getArguments().getString("store_id");
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.content_ui);
    }

    private String shown() {
        return Screen.texts(activity.getWindow().getDecorView());
    }

    private void openList() throws InterruptedException {
        browsingTenantOnYandexMaps(server);
        activity = openFromDrawer("Stores");
        // The list is ready once it exists and Corner Cafe has been bound into it.
        Screen.await(() -> list() != null && shown().contains("Corner Cafe"));
    }

    @Test
    public void listLoadsPageByPageWithNameAddressAndDistance() throws Exception {
        // Adds eleven stores, Branch 3 to Branch 13, in region r1, so the region has more stores
        // than one page holds.
        for (int i = 3; i <= 13; i++) {
            addStore(server, "s" + i, "Branch " + i, "r1");
        }
        // Placing the device before the list opens lets the list show distances.
        placeDevice(60.1699, 24.9484);
        openList();
        // Waits for the distance, because it is filled in after the names and addresses.
        Screen.await(() -> shown().contains(" ft"));
        String first = shown();
        assertTrue(first, first.contains("Corner Cafe\n1 Main Street, Demo\n1821 ft\n"));
        // Ten stores of the region and the footer of the page still loading.
        assertEquals(10 + 1, list().getAdapter().getItemCount());

        // Scrolling past the end triggers loading of the next page.
        list().scrollBy(0, 10_000);
        Screen.await(() -> list().getAdapter().getItemCount() == 12);
        list().scrollBy(0, 10_000);
        // The second scroll and a short run let the last branch be laid out before the text is
        // read.
        Screen.run(300);
        assertTrue(shown(), shown().contains("Branch 13"));
    }

    @Test
    public void searchShowsTheStoresWhoseNameMatches() throws Exception {
        // Adds a store whose name contains "pier".
        addStore(server, "s3", "Pier Kiosk", "r1");
        openList();
        // The search field's text view is found by its id, reached through the R class of the
        // ucrop library, which the code uses for this id.
        EditText search = activity.findViewById(R.id.searchView).findViewById(com.yalantis.ucrop.R.id.search_src_text);
        search.setText("pier");
        // Advances the main looper by 800 ms, so any delay the search applies to typing has
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Screen.await(() -> !shown().contains("Corner Cafe"));
        // The search is case-insensitive: "pier" matches Pier Kiosk.
        assertTrue(shown(), shown().contains("Pier Kiosk"));
    }

    @Test
    public void tapOnAStoreOpensIt() throws Exception {
        openList();
        list().getChildAt(0).performClick();
        // The first row is Corner Cafe, whose id is s1.
        assertEquals("s1", openedStore(activity));
    }

    @Test
    public void filterScreenChoosesTheStoresTheListShows() throws Exception {
        // Pier Kiosk is a copy of Harbour Grill, so it keeps the dine-in option that Corner Cafe
        // lacks.
        addStore(server, "s3", "Pier Kiosk", "r1");
        openList();
        activity.findViewById(R.id.filterButton).performClick();
        Screen.await(() -> activity.findViewById(R.id.filter_filterList) != null);
        RecyclerView filters = activity.findViewById(R.id.filter_filterList);
        Screen.await(() -> rowWithText(filters, "Dine in") != null);
        // Picks the "Dine in" filter row.
        rowWithText(filters, "Dine in").performClick();
        activity.findViewById(R.id.submit).performClick();
        // The filter screen's rows are gone and the list shows the filtered stores again.
        Screen.await(() -> !shown().contains("Dine in") && shown().contains("Pier Kiosk"));
        assertFalse(shown(), shown().contains("Corner Cafe"));
        // The toolbar counts the one active filter.
        assertEquals("1", ((TextView) activity.findViewById(R.id.toolbar_filterCount)).getText().toString());
    }

    /**
     * Unlike row, this matches any laid-out child whose text anywhere contains the given text, and
     * returns null when none does.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screen.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
