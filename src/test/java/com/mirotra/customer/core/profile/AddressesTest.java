/*
 * Drives the real address screens in Robolectric against the test backend, always signed in first.
 * Addresses are seeded through the profile API, opened from the profile's "My addresses" row, and
 * the result is checked both on screen and in the backend's stored JSON. The add and edit screens
 * are built by hand from the intent the list started, then brought in front so the search
 * drop-down can show. The backend's answers are what Screen.await polls for, so each wait must
 * come before the step that needs its result.
 */
package com.mirotra.customer.core.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.activities.ProfileAddressesActivity;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The saved addresses from the profile: the list, one added (found by search, with its details),
 * one edited and made the default, and one removed after the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FilterOnItsThread.class)
public class AddressesTest {

    /**
     * A fresh backend per test, so each test starts with no saved addresses except those it adds.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    @SuppressWarnings("unchecked")
    public void aSavedAddressIsListedAndRemoved() throws Exception {
        Customer.signIn();
        ProfileAddressDto saved = new ProfileAddressDto();
        saved.addressLine = "1 Pier Road";
        saved.city = "Harbour";
        // Seeded through the API, not the UI, so the test starts from an address already stored
        // for the signed-in token.
        CertificateUtils.getProfileService().addAddress(saved, PosAccount.getToken()).execute();

        Activity addresses = addresses();
        assertTrue(addresses instanceof ProfileAddressesActivity);
        Screen.await(() -> Screen.texts(addresses.getWindow().getDecorView()).contains("1 Pier Road"));

        // The view with the address id does not take the long press itself; the loop climbs to the
        // first ancestor that does, the list row.
        View address = Customer.find(addresses.getWindow().getDecorView(), v -> v.getId() == R.id.address);
        while (!address.isLongClickable()) {
            address = (View) address.getParent();
        }
        address.performLongClick();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The remove item is found by its text, so a change in the order of the row's actions does
        // not break the click.
        shadowOf(actions).performItemClick(((ArrayAdapter<String>) actions.getAdapter())
                .getPosition(addresses.getString(R.string.remove_address)));
        // Lets the click's work run, so that the latest dialog is now the confirmation and no
        // longer the action list.
        Screen.run(100);
        // DialogBuilder puts the screen's "yes" (its neutral button) on the dialog's positive one.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.await(() -> Customer.withText(addresses, "No saved addresses yet") != null);
        // Checked in the backend too, so the removal was sent and not only hidden from the list.
        assertTrue(saved().isEmpty());
    }

    @Test
    public void anAddressFoundBySearchIsAddedWithItsFlatAndFloor() throws Exception {
        Customer.signIn();
        Activity addresses = addresses();
        // Waiting for the empty text also means the list has loaded before the add button is
        // pressed.
        Screen.await(() -> Customer.withText(addresses, "No saved addresses yet") != null);
        addresses.findViewById(R.id.addButton).performClick();
        // The list only records the started intent; inFront builds the add screen from it.
        Activity add = inFront(shadowOf(addresses).getNextStartedActivity());

        AutoCompleteTextView search = add.findViewById(R.id.profile_fullAddress);
        Screen.await(() -> search.isShown());
        // Focus is needed before typing, or the drop-down does not open for the text.
        search.requestFocus();
        search.setText("Pier");
        Screen.await(search::isPopupShowing);
        // The first suggestion tapped in the drop-down.
        ((ListPopupWindow) ReflectionHelpers.getField(search, "mPopup")).performItemClick(0);
        Button proceed = add.findViewById(R.id.profile_bottomButton);
        // Proceed is enabled only once a suggestion has been chosen.
        Screen.await(proceed::isEnabled);
        assertEquals("Proceed", proceed.getText().toString());
        proceed.performClick();

        Screen.await(() -> add.findViewById(R.id.profile_addressApt) != null);
        // The place gives no country or city: saving is refused until they are typed in.
        add.findViewById(R.id.profile_saveAddress).performClick();
        assertEquals("Cannot be empty", ((EditText) add.findViewById(R.id.profile_addressCity)).getError().toString());
        // Gives a refused save time to reach the backend, so the empty list below shows that none
        // was sent.
        Screen.run(300);
        assertTrue(saved().isEmpty());
        type(add, R.id.profile_addressCountry, "Finland");
        type(add, R.id.profile_addressCity, "Harbour");
        type(add, R.id.profile_addressApt, "12");
        type(add, R.id.profile_addressFloor, "3");
        add.findViewById(R.id.profile_saveAddress).performClick();
        Screen.await(add::isFinishing);

        // The "Pier" suggestion resolves to "5 Pier Road, Demo" at latitude 60.1589, and the typed
        // flat and floor are stored with it.
        JsonObject address = saved().get(0);
        assertEquals("5 Pier Road, Demo", address.get("fullAddress").getAsString());
        assertEquals("12", address.get("apt").getAsString());
        assertEquals("3", address.get("floor").getAsString());
        assertEquals(60.1589, address.get("latitude").getAsDouble(), 1e-6);
        // Robolectric does not hand the add screen's result back on its own; the list shows the
        // new address only after this call.
        shadowOf(addresses).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Screen.await(() -> Screen.texts(addresses.getWindow().getDecorView()).contains("5 Pier Road, Demo"));
    }

    @Test
    public void anAddressIsEditedAndMadeTheDefault() throws Exception {
        Customer.signIn();
        // Two addresses, the second the default, both with floor 2 from save.
        save("5 Pier Road, Demo", false);
        save("1 Main Street, Demo", true);
        Activity addresses = addresses();
        Screen.await(() -> Customer.withText(addresses, "5 Pier Road, Demo") != null);
        assertTrue(Customer.withText(addresses, "1 Main Street, Demo") != null);
        View row = Customer.withText(addresses, "5 Pier Road, Demo");
        // The text view itself has no click listener; the loop climbs to the row that opens the
        // edit screen.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity edit = inFront(shadowOf(addresses).getNextStartedActivity());
        assertEquals("Edit address", edit.getTitle().toString());

        Button proceed = edit.findViewById(R.id.profile_bottomButton);
        // The stored address is already chosen, so proceed becomes enabled without a search.
        Screen.await(() -> proceed.isShown() && proceed.isEnabled());
        proceed.performClick();
        Screen.await(() -> edit.findViewById(R.id.profile_addressFloor) != null);
        // The form is filled from the stored address, so the floor shows the seeded 2.
        assertEquals("2", ((EditText) edit.findViewById(R.id.profile_addressFloor)).getText().toString());
        type(edit, R.id.profile_addressFloor, "4");
        edit.findViewById(R.id.profile_defaultRow).performClick();
        edit.findViewById(R.id.profile_saveAddress).performClick();
        Screen.await(edit::isFinishing);

        // Editing keeps the count at two and updates the address in place; making it the default
        // clears the flag on the other one.
        assertEquals(2, saved().size());
        assertEquals("5 Pier Road, Demo", saved().get(0).get("fullAddress").getAsString());
        assertEquals("4", saved().get(0).get("floor").getAsString());
        assertTrue(saved().get(0).get("isDefault").getAsBoolean());
        assertFalse(saved().get(1).get("isDefault").getAsBoolean());
    }

    /**
     * Stores an address through the profile API for the signed-in token, with fixed country, city,
     * floor 2 and coordinates; only the text and the default flag vary.
     */
    private static void save(String fullAddress, boolean isDefault) throws Exception {
        ProfileAddressDto address = new ProfileAddressDto();
        address.fullAddress = fullAddress;
        address.country = "Finland";
        address.city = "Demo";
        address.floor = "2";
        address.latitude = 60.16;
        address.longitude = 24.94;
        address.isDefault = isDefault;
        CertificateUtils.getProfileService().addAddress(address, PosAccount.getToken()).execute();
    }

    /** The saved addresses from the profile, opened as the profile's "My addresses" row opens them. */
    private static Activity addresses() throws Exception {
        MainActivity main = Customer.open(NavDrawerItem.PROFILE);
        Screen.await(() -> Customer.withText(main, "My addresses") != null);
        View row = Customer.withText(main, "My addresses");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Returns the activity that the row's click started from the main screen.
        return Customer.next(main);
    }

    /**
     * The address screen the list started, in front: its window shown and focused, as the window
     * manager has it (the search's drop-down shows only then; Robolectric does neither).
     */
    private static Activity inFront(Intent intent) {
        // setup() takes the screen through create, start and resume; the two calls after it give
        // the window focus and visibility.
        Activity activity = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().windowFocusChanged(true).get();
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        return activity;
    }

    /**
     * Sets the text directly without key events; text watchers still fire on setText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private List<JsonObject> saved() {
        // Reads what the backend stored for the account with Customer.PHONE, in the backend's own
        // order, so the checks are of saved data, not of the screen.
        return server.backend().profiles().addresses(server.backend().accounts().find(Customer.PHONE));
    }
}
