package com.mirotra.customer.core.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.activities.EditProfileActivity;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile from the drawer: name, contacts, card, points and promos; the name edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void profileShowsTheCustomerAndSavesAnEditedName() throws Exception {
        Customer.signIn();
        server.backend().profiles().setPoints(server.backend().accounts().find(Customer.PHONE), 120);
        MainActivity main = Customer.open(NavDrawerItem.PROFILE);
        Screen.await(() -> Customer.withText(main, "120 points") != null && Customer.withText(main, "ann@example.com") != null);
        String texts = Screen.texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Ann Lee") && texts.contains("Card number "));

        // The edit button sits in the profile's own toolbar.
        ((ViewGroup) Customer.find(main.getWindow().getDecorView(),
                v -> v.getId() == R.id.toolbarArea && ((ViewGroup) v).getChildCount() > 0)).getChildAt(0).performClick();
        Activity editor = Customer.next(main);
        assertTrue(editor instanceof EditProfileActivity);
        Screen.await(() -> editor.findViewById(R.id.first_name_edit) != null);
        ((EditText) editor.findViewById(R.id.first_name_edit)).setText("Anna");
        editor.findViewById(R.id.profile_save).performClick();
        Screen.await(editor::isFinishing);
        assertEquals("Anna", server.backend().accounts().find(Customer.PHONE).firstName);
    }
}
