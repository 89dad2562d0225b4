/*
 * Drives the profile's add-contact screen from start to finish against the backend the rule
 * serves. A signed-in customer adds an email that is refused until it is well formed, and a second
 * account adds a phone that stays unconfirmed until the history screen's prompt accepts the code
 * the server recorded. The private helpers open the add screen from the profile row, choose the
 * contact kind from its popup menu and tap the toolbar tick. contact() reads the profile back over
 * the profile service, so the assertions check server state rather than the UI. Each step waits
 * with Screen.await because the screens load asynchronously.
 */
package com.mirotra.customer.core.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.history.OrderSteps;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.activities.AddInfoActivity;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

import responses.RegisterResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A contact added from the profile, and confirmed with the code the server sent it. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * A fresh backend for each test, so accounts and recorded codes from one test do not reach the
     * next.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void anEmailIsAddedFromTheProfile() throws Exception {
        Customer.signIn();
        MainActivity main = Customer.open(NavDrawerItem.PROFILE);
        Activity add = addContact(main);
        pick(add, "E-mail");
        EditText value = add.findViewById(R.id.info_value);
        value.setText("ann.work@example");
        submit(add);
        // The first value has no top-level domain, so submitting leaves the screen open with an
        // error on the field; only the second submit, with a full address, is expected to finish
        // it.
        assertEquals("Check the value", value.getError().toString());
        value.setText("ann.work@example.com");
        submit(add);
        Screen.await(add::isFinishing);

        ContactDto added = contact("ann.work@example.com");
        // The null check comes first, so a missing contact fails the assertion instead of
        // throwing.
        assertTrue(added != null && added.contactType == ContactDto.ContactType.EMAIL && !added.isConfirmed);
        // The add screen's result is handed back to the main screen by hand, because each activity
        // here is built separately; only then does the profile refresh and list the new address.
        shadowOf(main).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Screen.await(() -> Customer.withText(main, "ann.work@example.com") != null);
    }

    @Test
    public void anAddedPhoneIsConfirmedWithItsCodeWhereTheHistoryAsksForIt() throws Exception {
        // Registers a second customer with no phone number and stores the account keyed by email,
        // the way Customer.signIn does it keyed by phone.
        RegisterResponse response = CertificateUtils.getAccountApi().register(new RegisterRequestDto("bea@example.com",
                "secret1", "Bea", "Ray", null, null, null, RegistrationSource.UNKNOWN, false, null)).execute().body();
        PosAccount.addAccount(new PosAccount("bea@example.com"), response.result, RuntimeEnvironment.getApplication());
        MainActivity main = Customer.open(NavDrawerItem.PROFILE);
        Activity add = addContact(main);
        pick(add, "Phone");
        ((EditText) add.findViewById(R.id.info_value)).setText("+15550123");
        submit(add);
        Screen.await(add::isFinishing);
        assertFalse(contact("+15550123").isConfirmed);

        MainActivity history = Customer.open(NavDrawerItem.HISTORY);
        Screen.await(() -> Customer.withText(history, "Confirm phone") != null);
        Screen.tap(history.getWindow().getDecorView(), "Confirm phone");
        // The code is sent only after the tap has been handled asynchronously, so the test polls
        // for it instead of reading it at once.
        Screen.await(() -> server.backend().accounts().lastCode("+15550123") != null);
        String code = server.backend().accounts().lastCode("+15550123");
        // Types a code that always differs from the real one: "1111" if the server sent "0000",
        // otherwise "0000"; for example, a real code of "4821" makes the test type "0000", which
        // must be refused.
        OrderSteps.type(history, null, code.equals("0000") ? "1111" : "0000");
        OrderSteps.tapLastInDialog();
        Screen.await(() -> OrderSteps.texts(history).contains("The code is not valid"));
        assertFalse(contact("+15550123").isConfirmed);
        OrderSteps.type(history, null, code);
        OrderSteps.tapLastInDialog();
        // isShown also requires every ancestor to be visible and the view to be attached, so this
        // waits until the confirm prompt no longer covers the history.
        Screen.await(() -> Customer.withText(history, "You have no orders yet") != null
                && Customer.withText(history, "You have no orders yet").isShown());
        assertTrue(contact("+15550123").isConfirmed);
    }

    /** The contact screen, as the profile's "Add contact" row opens it. */
    private static Activity addContact(MainActivity main) throws Exception {
        Screen.await(() -> Customer.withText(main, "Add contact") != null);
        View row = Customer.withText(main, "Add contact");
        // The matched text view has no click listener of its own, so the loop climbs to the first
        // ancestor that does, which is the clickable row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Builds the activity the profile asked to start when the row was clicked.
        Activity add = Customer.next(main);
        assertTrue(add instanceof AddInfoActivity);
        return add;
    }

    /** Chooses the kind of contact in the menu its label opens. */
    private static void pick(Activity add, String kind) {
        add.findViewById(R.id.infoType).performClick();
        // The kind menu opens as a popup window outside the activity's view tree, so it is reached
        // through the application's shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) Customer.find(menu.getContentView(), v -> v instanceof ListView);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Matches on the adapter item's toString, so kind must equal the shown label exactly;
            // if nothing matches, nothing is clicked and the type stays as it was.
            if (kind.equals(items.getAdapter().getItem(i).toString())) {
                shadowOf(items).performItemClick(i);
            }
        }
    }

    /** Taps the tick the contact screen puts on its toolbar. */
    private static void submit(Activity add) {
        ((ViewGroup) add.findViewById(R.id.toolbarArea)).getChildAt(0).performClick();
    }

    private static ContactDto contact(String value) throws Exception {
        // Fetches the profile with the stored token and returns the first contact whose value
        // matches exactly, or null if there is none.
        List<ContactDto> contacts = CertificateUtils.getProfileService().getProfile(PosAccount.getToken()).execute().body().result.contacts;
        return contacts.stream().filter(contact -> value.equals(contact.contactValue)).findFirst().orElse(null);
    }
}
