/*
 * Robolectric tests of the cart screen, OrderActivity, and of the drawer's empty cart, built on
 * the MenuScreens helpers; the draft orders they read back belong to store s1. Assertions read the
 * window's whole text through texts, the draft order held by the shared order repository, and
 * orders the server received. Tests that go on to an order first register and sign in a customer
 * with signIn, while the rest run signed out. The last test also records any uncaught main-thread
 * exception, so reopening an order after its menu closed and moving it to another store must not
 * crash.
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
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Navigator;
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
import org.robolectric.android.controller.ActivityController;

import authtokens.AuthTokens;

/** The cart, opened from the store menu's cart button: its lines, quantities, notes and going on. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Joins all the text on the window; tests also pass it as the assertion message, so a failure
     * shows what was on screen.
     */
    private static String texts(OrderActivity cart) {
        return Screen.texts(cart.getWindow().getDecorView());
    }

    @Test
    public void cartShowsTheItemWithItsOptionAndChangesItsQuantity() throws Exception {
        OrderActivity cart = openCart(latteWithOatMilkInCart());
        // Before any change the line is the latte at quantity 1, with its oat milk option and a
        // line total of 3.90.
        assertTrue(texts(cart), texts(cart).contains("Latte\nBase price 3.50\nOat milk\n3.90\n-\n1\n+"));
        cart.findViewById(R.id.menuItemAdd).performClick();
        // One more tap doubles the line total: 2 × 3.90 = 7.80.
        assertTrue(texts(cart), texts(cart).contains("Oat milk\n7.80\n-\n2\n+"));
    }

    @Test
    public void removingTheLastOneShowsTheEmptyCart() throws Exception {
        OrderActivity cart = openCart(latteWithOatMilkInCart());
        // At quantity 1, removing one takes away the cart's only line.
        cart.findViewById(R.id.menuItemRemove).performClick();
        Screen.await(() -> shown(cart, "Your cart is empty") != null);
        // The draft order itself must be gone from the repository, not only the row from the list.
        assertNull(Application.getSharedComponent().orderRepository().findRecentDraftOrder("s1", true));
    }

    @Test
    public void cartOfTheDrawerWithNothingInItIsEmpty() throws Exception {
        // The extra asks MainActivity to open the drawer's cart entry directly, with nothing added
        // beforehand.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_SHOW_PROFILE, R.id.navDrawer_cart)).setup().get();
        Screen.await(() -> shown(main, "Your cart is empty") != null);
        assertTrue(shown(main, "Start shopping").isShown());
    }

    @Test
    public void noteOnAnItemIsKeptWithTheCart() throws Exception {
        OrderActivity cart = openCart(latteWithOatMilkInCart());
        cart.findViewById(R.id.item_note).performClick();
        // The note field is awaited because it may not exist yet right after the click.
        Screen.await(() -> cart.findViewById(R.id.user_notes) != null);
        ((EditText) cart.findViewById(R.id.user_notes)).setText("No sugar");
        cart.findViewById(R.id.note_edit_done).performClick();
        Screen.run(300);
        // The note is read from the stored draft, so it must have been saved and not only typed.
        assertEquals("No sugar", Application.getSharedComponent().orderRepository().findRecentDraftOrder("s1", true).orderItems.get(0).note);
    }

    @Test
    public void goingOnOpensTheOrderOfTheCart() throws Exception {
        signIn();
        MainActivity menu = latteWithOatMilkInCart();
        // Adds an espresso as a second cart line after the latte.
        MenuScreens.tap(menu, "Espresso\n");
        OrderActivity first = openCart(menu);
        // findViewById returns the first matching button, here on the latte's row, so the latte
        // goes to quantity 2.
        first.findViewById(R.id.menuItemAdd).performClick();
        ((RecyclerView) first.findViewById(R.id.cartList)).getChildAt(1).findViewById(R.id.menuItemRemove).performClick();
        leaveCart();
        // Reopening the cart shows that the changes were kept: the latte at 2 for 7.80 and no
        // espresso.
        OrderActivity cart = openCart(menu);
        assertTrue(texts(cart), texts(cart).contains("Oat milk\n7.80\n-\n2\n+") && !texts(cart).contains("Espresso"));
        Screen.await(() -> shown(cart, "Proceed") != null);
        shown(cart, "Proceed").performClick();
        // Proceed swaps the holder's child fragment for OrderFragment, after which the text starts
        // with the order header.
        Screen.await(() -> holder(cart).getChildFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof OrderFragment);
        Screen.await(() -> texts(cart).startsWith("Customer\nOrder\n"));
        String id = holder(cart).getPresenter().getOrderId();
        // The order shown must be the very draft the cart was editing.
        assertEquals(Application.getSharedComponent().orderRepository().findRecentDraftOrder("s1", true).orderId, id);
        Screen.await(() -> server.backend().orders().order(id) != null);
        // The server must hold one line, the latte at quantity 2, so both the removal and the
        // extra latte reached it.
        JsonArray sent = server.backend().orders().order(id).getAsJsonArray("orderItems");
        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void signingInFromTheCartWhileSignedOutStartsSignIn() throws Exception {
        OrderActivity cart = openCart(latteWithOatMilkInCart());
        Screen.await(() -> shown(cart, "Sign in") != null);
        shown(cart, "Sign in").performClick();
        Screen.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        // Sign in leaves the cart by starting AuthActivity, read from the shadow's started
        // intents, while the cart still shows the latte.
        assertEquals(AuthActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(texts(cart), texts(cart).contains("Latte"));
    }

    @Test
    public void anOrderMovedToAnotherStoreAfterItsMenuClosedShowsTheNewStore() throws Exception {
        signIn();
        // What is thrown on the main thread and not caught: the app's end on a device.
        Throwable[] crash = new Throwable[1];
        // A one-element array, because the lambda can only write into an effectively final holder.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // The menu: an espresso, the cart button, back from the cart, then the menu closed.
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        Navigator.openStore(menu.get(), "s1");
        MenuScreens.tap(menu.get(), "Coffee", "Espresso");
        MenuScreens.tap(menu.get(), "Espresso\n");
        Screen.await(() -> menu.get().findViewById(R.id.toolbar_cartButton) != null);
        menu.get().findViewById(R.id.toolbar_cartButton).performClick();
        menu.pause().stop();
        // The cart is built from the intent the cart button started and taken all the way to
        // destroy; the menu then returns and is destroyed as well, so only the stored draft
        // outlives both screens.
        Robolectric.buildActivity(OrderActivity.class, shadowOf(menu.get()).getNextStartedActivity()).setup().pause().stop().destroy();
        menu.restart().resume();
        Screen.run(300);
        menu.pause().stop().destroy();
        // The cart again, on to the order, and the order moved to the Pier Fridge.
        String id = Application.getSharedComponent().orderRepository().findRecentDraftOrder("s1", true).orderId;
        // The order is reopened from the application context by its draft id, with no menu
        // activity left alive.
        Navigator.openOrder(RuntimeEnvironment.getApplication(), "order_id", id, false, "", false);
        OrderActivity cart = Robolectric.buildActivity(OrderActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Screen.await(() -> shown(cart, "Proceed") != null);
        shown(cart, "Proceed").performClick();
        Screen.await(() -> shown(cart, "Store: Corner Cafe") != null);
        shown(cart, "Store: Corner Cafe").performClick();
        Screen.await(() -> cart.findViewById(R.id.content_ui) != null && texts(cart).contains("Pier Fridge\n"));
        ViewGroup stores = cart.findViewById(R.id.content_ui);
        // Each store row whose text starts with Pier Fridge is clicked.
        for (int i = 0; i < stores.getChildCount(); i++) {
            if (Screen.texts(stores.getChildAt(i)).startsWith("Pier Fridge\n")) {
                stores.getChildAt(i).performClick();
            }
        }
        // The server's order must record store v1 before going back, so the move was sent first.
        Screen.await(() -> "v1".equals(server.backend().orders().order(id).getAsJsonObject("store").get("id").getAsString()));
        cart.onBackPressed();
        // Back from the store step, the cart's label must name the new store.
        Screen.await(() -> shown(cart, "Store: Pier Fridge") != null);
        // The handler is cleared before asserting, so it does not outlive this test.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(String.valueOf(crash[0]), crash[0]);
    }

    private static void signIn() throws Exception {
        // Registers a new customer through the account API, and the tokens in its result become
        // the app's signed-in account.
        AuthTokens tokens = new AuthTokens(CertificateUtils.getAccountApi().register(new RegisterRequestDto("ann@example.com",
                "secret1", "Ann", "Lee", "+15550100", null, null, RegistrationSource.UNKNOWN, false, null)).execute().body().result);
        PosAccount.addAccount(new PosAccount("ann"), tokens, RuntimeEnvironment.getApplication());
        // The account is added first and its tokens stored after it, for the calls later made as
        // this customer.
        PosAccount.storeTokens(tokens);
    }

    private static OrderHolderFragment holder(OrderActivity cart) {
        // The activity's fragmentHolder holds an OrderHolderFragment; its presenter gives the
        // shown order's id and its child manager the current step.
        return (OrderHolderFragment) cart.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }
}
