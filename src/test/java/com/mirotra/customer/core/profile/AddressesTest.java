package com.mirotra.customer.core.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.activities.ProfileAddressesActivity;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The saved addresses from the profile: the list, and one removed after the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    @SuppressWarnings("unchecked")
    public void aSavedAddressIsListedAndRemoved() throws Exception {
        Customer.signIn();
        ProfileAddressDto saved = new ProfileAddressDto();
        saved.addressLine = "1 Pier Road";
        saved.city = "Harbour";
        CertificateUtils.getProfileService().addAddress(saved, PosAccount.getToken()).execute();

        MainActivity main = Customer.open(NavDrawerItem.PROFILE);
        Screen.await(() -> Customer.withText(main, "My addresses") != null);
        View row = Customer.withText(main, "My addresses");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity addresses = Customer.next(main);
        assertTrue(addresses instanceof ProfileAddressesActivity);
        Screen.await(() -> Screen.texts(addresses.getWindow().getDecorView()).contains("1 Pier Road"));

        View address = Customer.find(addresses.getWindow().getDecorView(), v -> v.getId() == R.id.address);
        while (!address.isLongClickable()) {
            address = (View) address.getParent();
        }
        address.performLongClick();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(actions).performItemClick(((ArrayAdapter<String>) actions.getAdapter())
                .getPosition(addresses.getString(R.string.remove_address)));
        Screen.run(100);
        // DialogBuilder puts the screen's "yes" (its neutral button) on the dialog's positive one.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.await(() -> Customer.withText(addresses, "No saved addresses yet") != null);
        assertTrue(server.backend().profiles().addresses(server.backend().accounts().find(Customer.PHONE)).isEmpty());
    }
}
