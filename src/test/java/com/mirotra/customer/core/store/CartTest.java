/*
 * Exercises the cart screen, an OrderActivity started from a store menu that MenuScreens has
 * already filled with a latte and oat milk. Each test checks either the window's joined texts or
 * the draft order for store s1 that the app's order repository keeps. So a change must show on
 * screen and also survive in the repository. The test that goes on registers an account on the
 * server first, so Proceed can create an order. It then reads that order's items back from the
 * backend rule.
 */
package com.mirotra.customer.core.store;

import static com.mirotra.customer.core.store.MenuScreens.openCart;
import static com.mirotra.customer.core.store.MenuScreens.shown;
import static com.mirotra.customer.core.store.MenuScreens.latteWithOatMilkInCart;
import static com.mirotra.customer.core.store.MenuScreens.leaveCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.fragments.OrderFragment;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import authtokens.AuthTokens;

/** The cart, opened from the store menu's cart button: its lines, quantities, notes and going on. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Joins every text under the cart's decor view into one string. The tests match runs of it,
     * with \n between neighbouring texts.
     */
    private static String texts(OrderActivity cart) {
        return Screen.texts(cart.getWindow().getDecorView());
    }

    @Test
    public void cartShowsTheItemWithItsOptionAndChangesItsQuantity() throws Exception {
        OrderActivity cart = openCart(latteWithOatMilkInCart());
        // The line reads name, base price, option, line total, then the stepper's -, 1 and +. The
        // same string is the failure message, so a failure prints the whole screen.
        assertTrue(texts(cart), texts(cart).contains("Latte\nBase price 3.50\nOat milk\n3.90\n-\n1\n+"));
        cart.findViewById(R.id.menuItemAdd).performClick();
        // One more unit doubles the line total: 2 × 3.90 = 7.80.
        assertTrue(texts(cart), texts(cart).contains("Oat milk\n7.80\n-\n2\n+"));
    }

    @Test
    public void removingTheLastOneShowsTheEmptyCart() throws Exception {
        OrderActivity cart = openCart(latteWithOatMilkInCart());
        // Removing the only unit empties the cart. The draft order for s1 is then gone from the
        // repository, not kept with a zero quantity.
        cart.findViewById(R.id.menuItemRemove).performClick();
        Screen.await(() -> shown(cart, "Your cart is empty") != null);
        assertNull(Application.getSharedComponent().orderRepository().findRecentDraftOrder("s1", true));
    }

    @Test
    public void cartOfTheDrawerWithNothingInItIsEmpty() throws Exception {
        // Opens the drawer's cart entry directly, with no store visited, so there is no draft and
        // the empty state shows its Start shopping button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_SHOW_PROFILE, R.id.navDrawer_cart)).setup().get();
        Screen.await(() -> shown(main, "Your cart is empty") != null);
        assertTrue(shown(main, "Start shopping").isShown());
    }

    @Test
    public void noteOnAnItemIsKeptWithTheCart() throws Exception {
        OrderActivity cart = openCart(latteWithOatMilkInCart());
        // The note editor appears only after the click is handled, which is why the wait for
        // user_notes comes before the text is typed.
        cart.findViewById(R.id.item_note).performClick();
        Screen.await(() -> cart.findViewById(R.id.user_notes) != null);
        ((EditText) cart.findViewById(R.id.user_notes)).setText("No sugar");
        cart.findViewById(R.id.note_edit_done).performClick();
        // Gives the Done handling time to finish before the draft order is read back.
        Screen.run(300);
        assertEquals("No sugar", Application.getSharedComponent().orderRepository().findRecentDraftOrder("s1", true).orderItems.get(0).note);
    }

    @Test
    public void goingOnOpensTheOrderOfTheCart() throws Exception {
        // Registers Ann on the server and stores her tokens as the signed-in account. Signed out,
        // the cart offers Sign in instead of going on to an order.
        AuthTokens tokens = new AuthTokens(CertificateUtils.getAccountApi().register(new RegisterRequestDto("ann@example.com",
                "secret1", "Ann", "Lee", "+15550100", null, null, RegistrationSource.UNKNOWN, false, null)).execute().body().result);
        PosAccount.addAccount(new PosAccount("ann"), tokens, RuntimeEnvironment.getApplication());
        PosAccount.storeTokens(tokens);
        MainActivity menu = latteWithOatMilkInCart();
        // The "Espresso\n" prefix matches the menu tile, name then price, and adds an espresso as
        // a second cart line.
        MenuScreens.tap(menu, "Espresso\n");
        OrderActivity first = openCart(menu);
        // The latte goes to 2. getChildAt(1) counts laid-out rows, so this removes the espresso
        // only while both lines are on screen.
        first.findViewById(R.id.menuItemAdd).performClick();
        ((RecyclerView) first.findViewById(R.id.cartList)).getChildAt(1).findViewById(R.id.menuItemRemove).performClick();
        // The cart screen is destroyed and rebuilt from the menu. That checks the changes were
        // kept in the draft, not only in the old views.
        leaveCart();
        OrderActivity cart = openCart(menu);
        assertTrue(texts(cart), texts(cart).contains("Oat milk\n7.80\n-\n2\n+") && !texts(cart).contains("Espresso"));
        Screen.await(() -> shown(cart, "Proceed") != null);
        shown(cart, "Proceed").performClick();
        // Proceed swaps the inner fragment of the holder for OrderFragment. The order screen's
        // heading then starts with Customer and Order.
        Screen.await(() -> holder(cart).getChildFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof OrderFragment);
        Screen.await(() -> texts(cart).startsWith("Customer\nOrder\n"));
        String id = holder(cart).getPresenter().getOrderId();
        // The order being placed has the draft's id, so going on reuses the cart's order rather
        // than making a new one.
        assertEquals(Application.getSharedComponent().orderRepository().findRecentDraftOrder("s1", true).orderId, id);
        // The order reaches the backend only after a while. It must carry one item, since the
        // espresso was removed, with quantity 2.
        Screen.await(() -> server.backend().orders().order(id) != null);
        JsonArray sent = server.backend().orders().order(id).getAsJsonArray("orderItems");
        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void signingInFromTheCartWhileSignedOutStartsSignIn() throws Exception {
        OrderActivity cart = openCart(latteWithOatMilkInCart());
        Screen.await(() -> shown(cart, "Sign in") != null);
        shown(cart, "Sign in").performClick();
        // peekNextStartedActivity looks without consuming the intent, so getNextStartedActivity
        // below still finds it.
        Screen.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(AuthActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        // Starting sign-in leaves the cart and its latte in place.
        assertTrue(texts(cart), texts(cart).contains("Latte"));
    }

    /**
     * Returns the outer fragment in fragmentHolder. Its own child fragment manager holds the inner
     * fragment, whose type tells which step is showing.
     */
    private static OrderHolderFragment holder(OrderActivity cart) {
        return (OrderHolderFragment) cart.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }
}
