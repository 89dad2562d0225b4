/*
 * Opens the store list and taps its toolbar title, which starts LocationPickerActivity for a
 * result. Robolectric records that start without running it, so the test builds the picker from
 * the recorded intent and taps a point on its map. It waits for the address the backend gives that
 * point, confirms, and then delivers the picker's result back to the main activity by hand. The
 * list must then show the picked address.
 */
package com.mirotra.customer.core.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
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

/**
 * Picking the location the store list measures from: the list's address title opens the picker,
 * a point tapped on the map gets its address from the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void pointPickedOnTheMapGetsItsAddressAndTheListUsesIt() throws Exception {
        StoreListTest.browsingTenantOnYandexMaps(server);
        // Stores is offered in the drawer only after the tenant is made a store-browsing tenant on
        // the line above.
        MainActivity activity = StoreListTest.openFromDrawer("Stores");
        Screen.await(() -> Screen.texts(activity.getWindow().getDecorView()).contains("Corner Cafe"));
        // The title of the list's own toolbar (the address it measures from).
        activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder).getView().findViewById(R.id.app_toolbar).performClick();
        // Taking the recorded intent also checks that the picker was started for a result, not
        // just started.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationPickerActivity.class.getName(), opened.intent.getComponent().getClassName());

        // The picker is created by hand from the same intent the app built, so it sees the extras
        // the app passed.
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, opened.intent).setup().get();
        MapView map = picker.findViewById(R.id.mapview);
        // Waits until the map has a size before tapping it.
        Screen.await(() -> map.getWidth() > 0);
        StoreMapTest.tapAt(map, 60.1590, 24.9520);
        TextView address = picker.findViewById(R.id.full_address);
        // The address arrives asynchronously from the backend, so the test waits for any text
        // before comparing it.
        Screen.await(() -> address.getText().length() > 0);
        assertEquals("Demo, 5 Pier Road", address.getText().toString());
        picker.findViewById(R.id.process_button).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Returns the picker's own result intent through the original request, as Android would
        // have done.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The list's title changes to the picked address.
        Screen.await(() -> Screen.texts(activity.getWindow().getDecorView()).contains("Demo, 5 Pier Road"));
    }
}
