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
 * The store list as the drawer's Menu item opens it: pages of stores with name, address and
 * distance, the search, the filter screen and a tap that opens the store.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private MainActivity activity;

    /** The device is about 560 m east of Corner Cafe. */
    static void placeDevice(double latitude, double longitude) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** Starts the app and taps the drawer row with this label. */
    static MainActivity openFromDrawer(String label) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        Screen.await(() -> row(drawer, label) != null);
        row(drawer, label).performClick();
        // The drawer closes before the item opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return activity;
    }

    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_label);
            if (text != null && label.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.content_ui);
    }

    private String shown() {
        return Screen.texts(activity.getWindow().getDecorView());
    }

    private void openList() throws InterruptedException {
        activity = openFromDrawer("Menu");
        Screen.await(() -> list() != null && shown().contains("Corner Cafe"));
    }

    @Test
    public void listLoadsPageByPageWithNameAddressAndDistance() throws Exception {
        JsonArray stores = server.backend().data().getAsJsonArray("stores");
        for (int i = 3; i <= 12; i++) {
            JsonObject store = stores.get(1).getAsJsonObject().deepCopy();
            store.addProperty("id", "s" + i);
            store.addProperty("name", "Branch " + i);
            stores.add(store);
        }
        placeDevice(60.1699, 24.9484);
        openList();
        Screen.await(() -> shown().contains(" ft"));
        String first = shown();
        assertTrue(first, first.contains("Corner Cafe\n1 Main Street, Demo\n1821 ft\n"));
        assertEquals(10 + 1, list().getAdapter().getItemCount());

        list().scrollBy(0, 10_000);
        Screen.await(() -> list().getAdapter().getItemCount() == 12);
        list().scrollBy(0, 10_000);
        Screen.run(300);
        assertTrue(shown(), shown().contains("Branch 12"));
    }

    @Test
    public void searchShowsTheStoresWhoseNameMatches() throws Exception {
        openList();
        EditText search = activity.findViewById(R.id.searchView).findViewById(com.yalantis.ucrop.R.id.search_src_text);
        search.setText("harb");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Screen.await(() -> !shown().contains("Corner Cafe"));
        assertTrue(shown(), shown().contains("Harbour Grill"));
    }

    @Test
    public void tapOnAStoreOpensIt() throws Exception {
        openList();
        list().getChildAt(0).performClick();
        Screen.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof MenuHolderFragment);
        Fragment store = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        assertEquals("s1", store.getArguments().getString("store_id"));
    }

    @Test
    public void filterScreenChoosesTheStoresTheListShows() throws Exception {
        openList();
        activity.findViewById(R.id.filterButton).performClick();
        Screen.await(() -> activity.findViewById(R.id.filter_filterList) != null);
        RecyclerView filters = activity.findViewById(R.id.filter_filterList);
        Screen.await(() -> rowWithText(filters, "Dine in") != null);
        rowWithText(filters, "Dine in").performClick();
        activity.findViewById(R.id.submit).performClick();
        Screen.await(() -> !shown().contains("Dine in") && shown().contains("Harbour Grill"));
        assertFalse(shown(), shown().contains("Corner Cafe"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.toolbar_filterCount)).getText().toString());
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screen.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
