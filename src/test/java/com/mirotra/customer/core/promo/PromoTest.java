package com.mirotra.customer.core.promo;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.Customer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The promotions section: the customer's personal promos from the server, with their progress. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void promoListShowsTheCustomersPromosWithTheirProgress() throws Exception {
        Customer.signIn();
        MainActivity main = Customer.open(NavDrawerItem.PROMO);
        Screen.await(() -> Screen.texts(main.getWindow().getDecorView()).contains("Fifth coffee free\n0 of 4 bought"));
    }

    @Test
    public void signedOutCustomerIsToldToSignIn() throws Exception {
        MainActivity main = Customer.open(NavDrawerItem.PROMO);
        Screen.await(() -> Screen.texts(main.getWindow().getDecorView()).contains("User is not logged in"));
    }
}
