/*
 * Opens the main screen on the promotions section and waits until the texts built from the
 * server's promos appear. The customer is signed in through Customer, or not signed in at all.
 * Each test gets its own BackendRule server.
 */
package com.mirotra.customer.core.promo;

import android.content.Intent;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.Customer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The promotions section: the customer's personal promos from the server with their progress, one in full. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    /**
     * This is an instance-field rule, and JUnit builds a new test instance per method, so every
     * test starts with a fresh server.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /** The app checks the session 300 ms after a screen starts; that check runs here, not in the next test. */
    @After
    public void settle() throws Exception {
        Screen.run(400);
    }

    @Test
    public void promoListShowsTheCustomersPromosWithTheirProgress() throws Exception {
        Customer.signIn();
        MainActivity main = Customer.open(NavDrawerItem.PROMO);
        // The promo's name and its progress line must be neighbouring texts in that order: 0 of
        // the 4 purchases is the starting progress.
        Screen.await(() -> Screen.texts(main.getWindow().getDecorView()).contains("Fifth coffee free\n0 of 4 bought"));
    }

    @Test
    public void aPromoTileOpensThatPromoInFull() throws Exception {
        Customer.signIn();
        // These are the extras a promo tile carries: the promos drawer id, promo id pp1 and its
        // name. With them, MainActivity opens that promo straight away.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_SHOW_PROFILE, NavDrawerItem.PROMO.navDrawerId)
                .putExtra(CommonConstants.EX_PROMO_ID, "pp1")
                .putExtra(CommonConstants.EX_PROMO_NAME, "Fifth coffee free");
        // setup() takes the activity through create, start and resume, so the screen is live
        // before the wait for the promo's description.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screen.await(() -> Screen.texts(main.getWindow().getDecorView()).contains("Buy four coffees, the fifth is on us"));
    }

    @Test
    public void signedOutCustomerIsToldToSignIn() throws Exception {
        // Without Customer.signIn the section shows this message instead of any promos.
        MainActivity main = Customer.open(NavDrawerItem.PROMO);
        Screen.await(() -> Screen.texts(main.getWindow().getDecorView()).contains("User is not logged in"));
    }
}
