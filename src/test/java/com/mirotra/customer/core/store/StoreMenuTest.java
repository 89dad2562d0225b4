/*
 * Walks store s1's menu with MenuScreens' text-driven taps and checks what shows and what lands in
 * the draft order for s1. Tests go from the category list into a category, then an item's options
 * and Add to cart, and read the cart back through cart(). cart() is null until something has been
 * added. A weighed item, a missing required option and an unknown store cover the other paths.
 */
package com.mirotra.customer.core.store;

import static com.mirotra.customer.core.store.MenuScreens.openStore;
import static com.mirotra.customer.core.store.MenuScreens.shown;
import static com.mirotra.customer.core.store.MenuScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** A store's menu: categories, an item's details, its options, and putting it in the cart. */
@RunWith(RobolectricTestRunner.class)
public class StoreMenuTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Looks the draft up afresh on each call, so assertions see the state after the last tap. It
     * is null while nothing has been added.
     */
    private static OrderDto cart() {
        return Application.getSharedComponent().orderRepository().findRecentDraftOrder("s1", true);
    }

    @Test
    public void categoryListsItsItemsWithPrices() throws Exception {
        MainActivity activity = openStore("s1");
        String top = Screen.texts(activity.getWindow().getDecorView());
        // The category list shows Coffee directly followed by Pastries.
        assertTrue(top, top.contains("Coffee\nPastries"));
        tap(activity, "Pastries", "Croissant");
        // Name and price share one TextView: the name, a newline, then the price with its euro
        // sign.
        assertEquals("Croissant\n2.50 €", ((TextView) shown(activity, "Croissant")).getText().toString());
    }

    @Test
    public void itemDetailsShowDescriptionPriceAndNutrition() throws Exception {
        MainActivity activity = openStore("s1");
        tap(activity, "Coffee", "Latte");
        // A long click, not a tap, opens the item's details, and they come in a dialog.
        shown(activity, "Latte").performLongClick();
        Screen.await(() -> ShadowDialog.getLatestDialog() != null);
        String details = Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The nutrition values come as label and value pairs, with the price last.
        assertTrue(details, details.contains("Latte\nEspresso with milk\nEnergy, kcal\n120\nProtein\n7\nFat\n5\nCarbohydrates\n10\n3.50 €"));
    }

    @Test
    public void itemWithItsOptionGoesIntoTheCart() throws Exception {
        MainActivity activity = MenuScreens.latteWithOatMilkInCart();
        Screen.await(() -> cart() != null);
        OrderItem item = cart().orderItems.get(0);
        assertEquals("Latte", item.name);
        assertEquals("Oat milk", item.description);
        // compareTo is used, not equals, because BigDecimal.equals also compares scale, so 3.9 and
        // 3.90 would differ.
        assertEquals(0, new BigDecimal("3.90").compareTo(item.totalPrice));
        assertEquals("1", ((TextView) activity.findViewById(R.id.toolbar_cartQuantity)).getText().toString());
        // Two taps on the espresso tile make one line with quantity 2, not two lines. The badge
        // then counts units: 1 + 2 = 3.
        tap(activity, "Espresso\n");
        tap(activity, "Espresso\n");
        assertEquals(2, cart().orderItems.size());
        assertEquals(Integer.valueOf(2), cart().orderItems.get(1).quantity);
        assertEquals("3", ((TextView) activity.findViewById(R.id.toolbar_cartQuantity)).getText().toString());
        // Back closes the category: the list shows again and another category adds to the same cart.
        activity.onBackPressed();
        tap(activity, "Pastries", "Croissant");
        tap(activity, "Croissant\n");
        // The croissant is appended as a third line after the latte and the espresso.
        assertEquals(3, cart().orderItems.size());
        assertEquals("Croissant", cart().orderItems.get(2).name);
    }

    @Test
    public void requiredOptionLeftOutIsRefused() throws Exception {
        MainActivity activity = openStore("s1");
        tap(activity, "Coffee", "Latte");
        // This only opens the latte until its Whole milk option shows. No milk is picked before
        // Add to cart.
        tap(activity, "Latte", "Whole milk");
        tap(activity, "Add to cart");
        // The refusal is a toast naming the option group, and no draft order is made.
        assertEquals("Choose Milk", ShadowToast.getTextOfLatestToast());
        assertNull(cart());
    }

    @Test
    public void weighedItemGoesIntoTheCartWithTheWeightPicked() throws Exception {
        MainActivity activity = openStore("s1");
        tap(activity, "Pastries", "Fudge");
        // Fudge opens at 1 kg for 16.00 €. The + steps to 2 kg, so 2 × 16.00 = 32.00 €.
        tap(activity, "Fudge", "1 kg");
        assertTrue(shown(activity, "16.00 €").isShown());
        tap(activity, "+", "2 kg");
        assertTrue(shown(activity, "32.00 €").isShown());
        tap(activity, "Add to cart");
        Screen.await(() -> cart() != null);
        OrderItem item = cart().orderItems.get(0);
        // The weight picked is appended to the item's name.
        assertEquals("Fudge 2 kg", item.name);
        assertEquals(0, new BigDecimal("32.00").compareTo(item.totalPrice));
    }

    @Test
    public void unknownStoreShowsTheServersError() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // s9 is a store the server doesn't have. Its error text shows along with a Try again
        // button.
        Navigator.openStore(activity, "s9");
        Screen.await(() -> shown(activity, "No store s9") != null);
        assertTrue(shown(activity, "Try again").isShown());
    }
}
