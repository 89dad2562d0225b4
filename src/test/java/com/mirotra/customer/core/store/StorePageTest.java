/*
 * Opens store s1's page by tapping the menu's toolbar and checks the page's joined texts: the info
 * tab, each day's hours, the reviews and the promos. openStorePage returns only after both the
 * promo and the reviews tab's own answer have arrived, so no test reads a half-loaded page. One
 * test first places an order, closes it on the server and reviews it. Another taps the address to
 * reach the map.
 */
package com.mirotra.customer.core.store;

import static com.mirotra.customer.core.store.MenuScreens.openStore;
import static com.mirotra.customer.core.store.MenuScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.history.OrderSteps;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.store.fragments.StoreMapFragment;
import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A store's page, opened from its menu's title: details, opening hours by day, promos, the map. */
@RunWith(RobolectricTestRunner.class)
public class StorePageTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private static MainActivity openStorePage() throws InterruptedException {
        MainActivity activity = openStore("s1");
        // Waits until the menu's header with the store name shows, because before then the toolbar
        // may not open the page.
        Screen.await(() -> Screen.texts(activity.getWindow().getDecorView()).contains("Corner Cafe\nAbout us\n"));
        // The menu lives in the fragment tagged MenuHolderFragment. A tap on its app_toolbar opens
        // the store page.
        activity.getSupportFragmentManager().findFragmentByTag("MenuHolderFragment").getView()
                .findViewById(R.id.app_toolbar).performClick();
        // The reviews tab answers on its own: no reviews yet, or the reviews' stars.
        Screen.await(() -> Screen.texts(activity.getWindow().getDecorView()).contains("Croissant deal")
                && Screen.texts(activity.getWindow().getDecorView()).matches("(?s).*(No reviews yet|★).*"));
        return activity;
    }

    @Test
    public void pageShowsTheStoresDetailsHoursAndPromos() throws Exception {
        String page = Screen.texts(openStorePage().getWindow().getDecorView());
        assertTrue(page, page.contains("Corner Cafe\nInfo\nHours\nReviews\nPromos\nCoffee and pastries\n1 Main Street, Demo\n"));
        assertTrue(page, page.contains("Sunday\n00:00 - 23:59\n") && page.contains("Saturday\n00:00 - 23:59\n"));
        // With no reviews, the reviews tab's text comes right before the first promo.
        assertTrue(page, page.contains("No reviews yet\nCroissant deal\n"));
    }

    @Test
    public void reviewsTabShowsTheReviewsLeftOnTheStoresOrders() throws Exception {
        OrderSteps orders = new OrderSteps(server);
        orders.signIn();
        String id = orders.place();
        // The order is marked CLOSED on the server before the 4-star review with its comment is
        // sent under the customer's token.
        server.backend().orders().setStatus(id, "CLOSED");
        OrderReviewDto review = new OrderReviewDto(id, 4);
        review.comment = "Quick service";
        CertificateUtils.getOrderService().addReview(review, PosAccount.getToken()).execute();
        String page = Screen.texts(openStorePage().getWindow().getDecorView());
        // A rating of 4 shows as ★4, then two spaces and the comment.
        assertTrue(page, page.contains("Reviews\nPromos\nCoffee and pastries\n") && page.contains("★4  Quick service\nCroissant deal\n"));
    }

    @Test
    public void addressShowsTheStoreOnTheMap() throws Exception {
        MainActivity activity = openStorePage();
        tap(activity, "1 Main Street");
        // The map replaces the page in fragmentHolder.
        Screen.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof StoreMapFragment);
        MapView map = activity.findViewById(R.id.mapview);
        // The camera centres on the store's latitude of 60.1699 to within a millionth of a degree,
        // and the title becomes the store's name.
        assertEquals(60.1699, map.getMap().getCameraPosition().getTarget().getLatitude(), 1e-6);
        assertEquals("Corner Cafe", activity.getTitle().toString());
    }
}
