/*
 * Opens the news section from the drawer and checks that the newer item's title comes before the
 * older one in the window's collected text. It then taps the older item, checks that the next
 * activity is a NewsActivity, and waits until that activity shows the item's full body.
 */
package com.mirotra.customer.core.news;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.news.activities.NewsActivity;
import com.mirotra.customer.core.profile.Customer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news section from the drawer: the server's news, newest first; a tapped item in full. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreenTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void newsListOpensAnItemInFull() throws Exception {
        MainActivity main = Customer.open(NavDrawerItem.NEWS);
        Screen.await(() -> Customer.withText(main, "Harbour Grill is open") != null);
        String texts = Screen.texts(main.getWindow().getDecorView());
        // The newer item, Oat milk, must appear earlier in the collected text than the older one;
        // on failure the message shows the whole text.
        assertTrue(texts, texts.indexOf("Oat milk at no extra cost on Mondays") < texts.indexOf("Harbour Grill is open"));

        View row = Customer.withText(main, "Harbour Grill is open");
        // Climbs from the title's text view to the clickable ancestor that opens the item.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity details = Customer.next(main);
        assertTrue(details instanceof NewsActivity);
        Screen.await(() -> Customer.withText(details, "Our second place opened by the pier.") != null);
    }
}
