/*
 * Opens the main screen, taps the drawer's legal information entry and takes the activity
 * Customer.next gives for it. That activity's intent must carry the ABOUT drawer id under
 * EXTRA_SHOW_PROFILE, and its window must come to show a sentence of the server's legal text.
 * BackendRule provides the server for the test's duration.
 */
package com.mirotra.customer.core.legal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.Customer;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawer's legal information (About): the server's legal text. */
@RunWith(RobolectricTestRunner.class)
public class LegalTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void drawersLegalInformationShowsTheServersLegalText() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.legal_information).performClick();
        Activity about = Customer.next(main);
        // -1 is returned when the extra is missing, and no drawer id is expected to equal it, so
        // an intent without the extra fails here.
        assertEquals(NavDrawerItem.ABOUT.navDrawerId, about.getIntent().getIntExtra(MainActivity.EXTRA_SHOW_PROFILE, -1));
        Screen.await(() -> Screen.texts(about.getWindow().getDecorView()).contains("Orders are prepared by the store you choose."));
    }
}
