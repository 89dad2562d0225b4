package com.mirotra.customer.core.legal;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.Customer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's About item: the server's legal text. */
@RunWith(RobolectricTestRunner.class)
public class LegalTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void aboutShowsTheServersLegalText() throws Exception {
        MainActivity main = Customer.open(NavDrawerItem.ABOUT);
        Screen.await(() -> Screen.texts(main.getWindow().getDecorView()).contains("Orders are prepared by the store you choose."));
    }
}
