/*
 * Lets the store tests drive screens by visible text. shown finds a visible view whose text starts
 * with a prefix, searching a showing dialog before the activity, and tap clicks it and lets time
 * run. On top of these, a store can be opened, a latte with oat milk put in its cart, and the cart
 * button's activity built. openCart keeps the cart's ActivityController in a static field so
 * leaveCart can later take that same activity through pause, stop and destroy. leaveCart therefore
 * needs an earlier openCart.
 */
package com.mirotra.customer.core.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives the store screens as a user does: the main screen, a store opened as the app opens it. */
final class MenuScreens {
    /**
     * Holds the controller of the cart last built by openCart. It is static, so it stays set
     * across tests until the next openCart replaces it.
     */
    private static ActivityController<OrderActivity> cart;

    private MenuScreens() {
    }

    /** The main screen from the launcher, then the store the way the store list opens it. */
    static MainActivity openStore(String storeId) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the store through Navigator. The wait then passes only for a store whose menu
        // shows a text starting with Coffee, as s1's does.
        Navigator.openStore(activity, storeId);
        Screen.await(() -> shown(activity, "Coffee") != null);
        return activity;
    }

    /** The shown view whose text starts with the prefix, in the dialog on top if there is one. */
    static View shown(Activity activity, String prefix) {
        // The latest dialog may already be closed, so only a showing one is searched.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), prefix) : null;
        // A match in the dialog wins. Otherwise the activity's own window is searched, even if a
        // dialog covers it.
        return found != null ? found : find(activity.getWindow().getDecorView(), prefix);
    }

    private static View find(View view, String prefix) {
        // Any visibility but VISIBLE ends the search of this subtree, so texts inside hidden or
        // gone containers are never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is by prefix, so "Croissant" matches "Croissant\n2.50 €". Children are searched
        // depth-first, and the first match wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(Activity activity, String prefix) throws InterruptedException {
        Screen.await(() -> shown(activity, prefix) != null);
        shown(activity, prefix).performClick();
        // Gives the click's effects 300 ms on Screen's clock before the caller's next step.
        Screen.run(300);
    }

    /** Taps the text until the next one shows (a list shown again meanwhile drops a tap). */
    static void tap(Activity activity, String prefix, String next) throws InterruptedException {
        // Runs up to 20 rounds of 500 ms, about ten seconds, and stops once next shows. If next
        // never shows it returns quietly, and the caller's next lookup is what fails.
        for (int i = 0; i < 20 && shown(activity, next) == null; i++) {
            // The prefix can be missing while the list redraws; such a round only waits.
            if (shown(activity, prefix) != null) {
                shown(activity, prefix).performClick();
            }
            Screen.run(500);
        }
    }

    /** A latte with oat milk put in the cart from the store's menu. */
    static MainActivity latteWithOatMilkInCart() throws InterruptedException {
        MainActivity activity = openStore("s1");
        tap(activity, "Coffee", "Latte");
        tap(activity, "Latte", "Oat milk");
        // No text follows the oat milk choice, so the single tap and its 300 ms are relied on.
        tap(activity, "Oat milk");
        tap(activity, "Add to cart");
        return activity;
    }

    /** The cart, from the menu's cart button: the order screen the app starts. */
    static OrderActivity openCart(MainActivity menu) throws InterruptedException {
        // The cart button may not exist until the toolbar is built.
        Screen.await(() -> menu.findViewById(R.id.toolbar_cartButton) != null);
        menu.findViewById(R.id.toolbar_cartButton).performClick();
        // Robolectric only records started activities, so the intent the button fired is taken and
        // built into an OrderActivity here.
        Intent next = shadowOf(menu).getNextStartedActivity();
        cart = Robolectric.buildActivity(OrderActivity.class, next).setup();
        // The wait is for Latte, so openCart suits only carts that hold a latte.
        Screen.await(() -> shown(cart.get(), "Latte") != null);
        return cart.get();
    }

    /** Leaves the cart last opened: it pauses, stops and is gone. */
    static void leaveCart() throws InterruptedException {
        // pause, stop then destroy is the order Android uses. Screen.run then lets work posted by
        // the closing screen run.
        cart.pause().stop().destroy();
        Screen.run(300);
    }
}
