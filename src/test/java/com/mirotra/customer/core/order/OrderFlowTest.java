/*
 * Robolectric tests that drive the order activity against a fake backend held by a JUnit rule,
 * checking both the backend's copy of the order and what the screen shows. Each test first calls
 * openOrder, which registers and signs in a customer, saves a local draft order, starts the order
 * activity from the intent Navigator.openOrder produces, and taps Proceed so the order reaches the
 * backend and its option rows appear. Tests then tap a row, work the sheet or editor it opens
 * through the helpers (choose, chooseStore, edit, addPromoCode, checkOut), and compare
 * serverOrder() and the row texts. The fields activity and orderId are set only by openOrder, so
 * every helper that reads them needs it to have run first. Waiting is done with Screen.await on a
 * condition, with a few short Screen.run pauses where a click's effects need time.
 */
package com.mirotra.customer.core.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.FedCamera;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.history.OrderSteps;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.UpdateContactDto;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.dialogs.ChooserBottomSheetDialog;
import com.mirotra.customer.core.order.fragments.OrderFragment;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.order.network.dtos.CreateOrderRequestDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import authtokens.AuthTokens;
import kotlin.jvm.functions.Function0;

/**
 * The order screen as the cart opens it (Navigator.openOrder with the cart's order id): Proceed
 * puts the order on the server and shows it; its rows change it there.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    /**
     * Gives each test the backend whose data, orders, accounts and profiles the tests edit and
     * read; JUnit 4 makes a new test instance per method, so this field is created anew for each
     * test.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    /**
     * Set only by openOrder; until then row, screen, await and the sheet lookups would throw on a
     * null activity.
     */
    private OrderActivity activity;
    /**
     * The id the draft holds after saving; serverOrder looks the backend order up by it, and the
     * payment intent is expected to carry the same id.
     */
    private String orderId;

    /** A signed-in customer with two lattes of the (always open) Corner Cafe in the cart, on the order screen. */
    private void openOrder() throws Exception {
        // Take-out order at store s1 with menu item i1 and no extra setup.
        openOrder("s1", "i1", "Latte", OrderDto.OrderType.TAKE_OUT, () -> { });
    }

    /**
     * Unlike Runnable, run may throw checked exceptions, so setup lambdas can make blocking
     * network calls and call changePhone or saveAddress directly.
     */
    private interface Setup {
        void run() throws Exception;
    }

    /** As openOrder(), with the cart's item, store and order type given; setup runs once the customer is signed in. */
    private void openOrder(String storeId, String menuItemId, String name, OrderDto.OrderType type, Setup setup) throws Exception {
        // Opening hours are removed from every store in the backend data before anything loads the
        // stores, so each store fetched later in the test arrives without them.
        server.backend().data().getAsJsonArray("stores").forEach(s -> s.getAsJsonObject().remove("openHours"));
        // A blocking register call through the account API; its result tokens become the signed-in
        // account. A failed call leaves body() null, so the test stops here with an exception
        // instead of failing later on screen.
        AuthTokens tokens = new AuthTokens(CertificateUtils.getAccountApi().register(new RegisterRequestDto(
                "ann@example.com", "secret1", "Ann", "Lee", "+15550100", null, null,
                RegistrationSource.UNKNOWN, false, null)).execute().body().result);
        // Sign-in comes before setup.run because setup steps such as saveAddress, changePhone and
        // the placed-order step send PosAccount.getToken().
        PosAccount.addAccount(new PosAccount("ann"), tokens, RuntimeEnvironment.getApplication());
        setup.run();
        // Clearing after setup means a setup that edits store data, such as removing floorPlans,
        // is what the next getStore fetches.
        Application.getSharedComponent().storeRepository().clear(); // the stores as this test's data has them
        // One-element array so the subscribe lambda can hand the store out; a lambda cannot assign
        // a local variable.
        StoreFullDto[] store = new StoreFullDto[1];
        Application.getSharedComponent().storeRepository().getStore(storeId).subscribe(s -> store[0] = (StoreFullDto) s);
        // getStore may deliver later, so the draft is not built until the store has arrived.
        Screen.await(() -> store[0] != null);
        OrderDto draft = new OrderDto();
        draft.store = store[0];
        draft.orderType = type;
        draft.paymentType = OrderDto.PaymentType.UNKNOWN;
        OrderItem item = new OrderItem();
        item.menuItemId = menuItemId;
        item.name = name;
        item.quantity = 2;
        // Chained assignment puts the same 3.50 in all three price fields; with quantity 2 the
        // first test expects the backend amount 7.00, that is 2 × 3.50.
        item.totalPrice = item.localTotalPrice = item.localBasePrice = new BigDecimal("3.50");
        draft.orderItems.add(item);
        // The draft lives only in the local repository here; it reaches the backend when Proceed
        // is tapped below.
        Application.getSharedComponent().orderRepository().saveOrder(draft);
        orderId = draft.orderId;

        android.app.Application app = RuntimeEnvironment.getApplication();
        // Navigator starts the activity from the application context; Robolectric records that
        // start, and the next line takes the intent so the activity is built with the same extras.
        Navigator.openOrder(app, "order_id", orderId, false, "", false);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        // setup() moves the activity through create, start, resume and visible, so its views can
        // be found and clicked.
        activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        // The button may exist before it is shown, so the wait checks isShown as well before
        // clicking.
        Screen.await(() -> activity.findViewById(R.id.proceedButton) != null && activity.findViewById(R.id.proceedButton).isShown());
        activity.findViewById(R.id.proceedButton).performClick();
        // The Order type row appearing shows Proceed went through; tests that read the backend
        // copy still wait for serverOrder() separately.
        Screen.await(() -> row("Order type") != null);
    }

    /**
     * Used as the assertion message in many tests, so a failure prints what the window showed.
     */
    private String screen() {
        return Screen.texts(activity.getWindow().getDecorView());
    }

    /** The order screen's row that starts with the label, or null. */
    private TextView row(String label) {
        // The container can be missing while another view replaces the options, for example after
        // a cancel; the null check then lets the method return null instead of throwing.
        ViewGroup rows = activity.findViewById(R.id.order_options);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            // Every child of the container is cast to TextView; a child of another type would
            // throw ClassCastException.
            TextView row = (TextView) rows.getChildAt(i);
            // Matching on label plus colon: row("Store") finds "Store: Corner Cafe" but not a row
            // whose text merely begins with the word without the colon.
            if (row.getText().toString().startsWith(label + ":")) {
                return row;
            }
        }
        return null;
    }

    private void choose(String title) throws InterruptedException {
        // The chooser sheet is found by its fragment tag; showing a dialog fragment is not
        // immediate, so the lookup waits first.
        Screen.await(() -> activity.getSupportFragmentManager().findFragmentByTag("ChooserBottomSheetDialog") != null);
        // The sheet's root view is taken to be the ListView itself.
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("ChooserBottomSheetDialog").getView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by the prefix of their string form, and the first match wins.
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(title)) {
                // The click passes position and id both as i; the short run after it gives the
                // click's effects time before the caller goes on.
                list.performItemClick(list, i, i);
                Screen.run(100);
                return;
            }
        }
        // A missing choice fails the test with its title, rather than silently doing nothing.
        throw new AssertionError("No choice " + title);
    }

    /** Taps the store in the Store row's list ("Choose a store"). */
    private void chooseStore(String name) throws InterruptedException {
        // Waits until the store list is filled and some entry's texts contain the name followed by
        // a newline, that is, the name plus further lines in that entry.
        Screen.await(() -> activity.findViewById(R.id.content_ui) != null && Screen.texts(activity.findViewById(R.id.content_ui)).contains(name + "\n"));
        ViewGroup stores = activity.findViewById(R.id.content_ui);
        // Every entry that starts with the name is clicked, not only the first; with no match
        // nothing is clicked, and the caller's next wait is what fails.
        for (int i = 0; i < stores.getChildCount(); i++) {
            if (Screen.texts(stores.getChildAt(i)).startsWith(name + "\n")) {
                stores.getChildAt(i).performClick();
            }
        }
    }

    /**
     * The backend's record of the order; it is null until Proceed has created it, which is why
     * tests wait for it to be non-null.
     */
    private JsonObject serverOrder() {
        return server.backend().orders().order(orderId);
    }

    @Test
    public void proceedingFromTheCartCreatesTheOrderAndItsTypeIsChosen() throws Exception {
        openOrder();
        // openOrder waits only for the rows, so the backend copy may still be on its way.
        Screen.await(() -> serverOrder() != null);
        assertEquals(1, serverOrder().getAsJsonArray("orderItems").size());
        assertEquals(7.0, serverOrder().get("amount").getAsDouble(), 0.001);
        assertTrue(screen(), screen().contains("Corner Cafe"));
        assertTrue(screen(), screen().contains("7.00"));

        // The Pier Fridge sells no latte: the server refuses the move and the order stays.
        row("Store").performClick();
        Screen.await(() -> screen().contains("Choose a store") && screen().contains("Pier Fridge\n"));
        assertTrue(screen(), !screen().contains("Harbour Grill"));
        chooseStore("Pier Fridge");
        // The refused move shows up as a dialog whose text carries the backend's message.
        Screen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String message = Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(message, message.contains("Item Latte is not on the menu"));
        ShadowDialog.getLatestDialog().dismiss();
        // After the dialog the backend order still belongs to store s1.
        assertEquals("s1", serverOrder().getAsJsonObject("store").get("id").getAsString());
        // Back leaves the store list; the following wait makes sure the order rows are showing
        // again before they are read.
        activity.onBackPressed();
        Screen.await(() -> row("Order type") != null && row("Order type").isShown());
        assertEquals("Store: Corner Cafe", row("Store").getText().toString());

        row("Order type").performClick();
        choose("Delivery");
        // The backend stores the enum name DELIVERY, while the row shows the display text that the
        // next assertion checks.
        Screen.await(() -> "DELIVERY".equals(serverOrder().get("orderType").getAsString()));
        assertTrue(screen(), row("Order type").getText().toString().endsWith("Delivery"));
    }

    @Test
    public void anOrderMovesToTheStoreChosenInItsStoreRow() throws Exception {
        // The espresso (menu item i2) is used because the move with it is accepted, unlike the
        // latte in the previous test.
        openOrder("s1", "i2", "Espresso", OrderDto.OrderType.TAKE_OUT, () -> { });
        Screen.await(() -> serverOrder() != null);
        row("Store").performClick();
        chooseStore("Pier Fridge");
        // v1 is the store id of the store chosen in the list.
        Screen.await(() -> "v1".equals(serverOrder().getAsJsonObject("store").get("id").getAsString()));
        assertEquals(4.0, serverOrder().get("amount").getAsDouble(), 0.001); // two espressos at the Pier Fridge's 2.00
        activity.onBackPressed();
        Screen.await(() -> row("Store") != null && row("Store").isShown());
        assertEquals("Store: Pier Fridge", row("Store").getText().toString());
        assertTrue(screen(), screen().contains("4.00"));
    }

    @Test
    public void timePartySizeNotesAndChangeAreSavedToTheOrder() throws Exception {
        openOrder();
        row("Pickup time").performClick();
        choose("In 30 minutes");
        // Choosing a relative time makes the backend order gain a deliveryTime, and the row stops
        // saying As soon as possible.
        Screen.await(() -> serverOrder() != null && serverOrder().has("deliveryTime"));
        assertTrue(screen(), !row("Pickup time").getText().toString().contains("As soon as possible"));

        row("Party size").performClick();
        // edit returns to the order before the next row is tapped, because each row opens its own
        // editor.
        edit(R.id.order_partySize, "3", R.id.order_done);
        row("Notes").performClick();
        edit(R.id.user_notes, "No sugar", R.id.note_edit_done);
        assertTrue(screen(), row("Notes").getText().toString().endsWith("No sugar"));
        row("Change from").performClick();
        edit(R.id.order_changeFrom, "20", R.id.order_done);
        // Change, party size and notes are checked together once the last one sent has arrived.
        Screen.await(() -> serverOrder().has("changeFrom"));
        assertEquals(20, serverOrder().get("changeFrom").getAsInt());
        assertEquals(3, serverOrder().get("partySize").getAsInt());
        assertEquals("No sugar", serverOrder().get("note").getAsString());

        // Going back to As soon as possible after a set time is reflected in the row text.
        row("Pickup time").performClick();
        choose("As soon as possible");
        Screen.await(() -> row("Pickup time").getText().toString().endsWith("As soon as possible"));
    }

    @Test
    public void aChangeAmountTypedWithADecimalCommaIsSavedToTheOrder() throws Exception {
        openOrder();
        Screen.await(() -> serverOrder() != null);
        row("Change from").performClick();
        // The value is typed with a decimal comma, so it must reach the backend as the number
        // 20.50.
        edit(R.id.order_changeFrom, "20,50", R.id.order_done);
        Screen.await(() -> serverOrder().has("changeFrom"));
        // compareTo ignores scale, so 20.5 and 20.50 from the backend both pass.
        assertEquals(0, new BigDecimal("20.50").compareTo(serverOrder().get("changeFrom").getAsBigDecimal()));
    }

    @Test
    public void doneOnTheTimeSheetKeepsAnAsSoonAsPossibleOrder() throws Exception {
        openOrder();
        Screen.await(() -> serverOrder() != null);
        row("Pickup time").performClick();
        // Other time opens the time sheet instead of setting a time right away.
        choose("Other time");
        Screen.await(() -> timeSheet() != null && timeSheet().getView() != null);
        // Done is tapped without picking anything on the sheet.
        timeSheet().getView().findViewById(R.id.order_timeDone).performClick();
        Screen.await(() -> timeSheet() == null);
        // Absence cannot be awaited, so a fixed pause gives any update time to reach the backend
        // before the negative checks below.
        Screen.run(300);
        assertTrue(screen(), row("Pickup time").getText().toString().endsWith("As soon as possible"));
        assertFalse(serverOrder().toString(), serverOrder().has("deliveryTime"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the checkout's success animation is decoded natively
    public void checkoutPlacesTheOrderAndPayOpensThePaymentScreen() throws Exception {
        openOrder();
        // checkOut picks an instrument and places the order; the screen is then expected to show
        // the order number #1001.
        checkOut();
        Screen.await(() -> screen().contains("#1001"));
        assertEquals("NEW", serverOrder().get("orderStatus").getAsString());
        assertTrue(screen(), screen().contains("7.00"));

        activity.findViewById(R.id.payButton).performClick();
        // Pay starts the payment activity; its class name and the order_id extra are checked
        // against this order.
        Intent payment = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mirotra.customer.core.payment.activities.PaymentActivity", payment.getComponent().getClassName());
        assertEquals(orderId, payment.getStringExtra("order_id"));
    }

    @Test
    public void cancelVoidsTheOrderUnlessTheServerSaysItIsFinished() throws Exception {
        openOrder();
        Screen.await(() -> serverOrder() != null);
        // The backend marks the order closed without the app knowing; cancel must then be refused
        // with a dialog and the status left CLOSED.
        server.backend().orders().setStatus(orderId, "CLOSED");
        activity.findViewById(R.id.order_cancel).performClick();
        Screen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String message = Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(message, message.contains("The order is finished already"));
        assertEquals("CLOSED", serverOrder().get("orderStatus").getAsString());
        ShadowDialog.getLatestDialog().dismiss();

        // Back to NEW, the same button voids the order, after which the option rows go away, so
        // row("Notes") returns null.
        server.backend().orders().setStatus(orderId, "NEW");
        activity.findViewById(R.id.order_cancel).performClick();
        Screen.await(() -> "VOID".equals(serverOrder().get("orderStatus").getAsString()));
        Screen.await(() -> row("Notes") == null);
    }

    @Test
    public void aCarIsAddedAndChosenForTheOrder() throws Exception {
        openOrder();
        row("Car").performClick();
        Screen.await(() -> carSheet() != null && carSheet().getView() != null);
        // The car sheet is read by child position: under the root's first child, 1 holds the saved
        // cars, 2 to 4 the description, model and plate fields, and 5 the add button. A change in
        // the layout order breaks these indexes.
        ViewGroup content = (ViewGroup) ((ViewGroup) carSheet().getView()).getChildAt(0);
        ((TextView) content.getChildAt(2)).setText("Family car");
        ((TextView) content.getChildAt(3)).setText("Volvo");
        ((TextView) content.getChildAt(4)).setText("ABC-123");
        content.getChildAt(5).performClick();
        ViewGroup cars = (ViewGroup) content.getChildAt(1);
        // Waits until the first child of the car list is an entry group, that is, the new car is
        // listed.
        Screen.await(() -> cars.getChildAt(0) instanceof ViewGroup);
        assertEquals("Family car, Volvo, ABC-123", ((TextView) ((ViewGroup) cars.getChildAt(0)).getChildAt(0)).getText().toString());
        ((ViewGroup) cars.getChildAt(0)).getChildAt(0).performClick();
        // Tapping the entry's label picks the car; the backend then records its vehicle id and its
        // description.
        Screen.await(() -> serverOrder() != null && serverOrder().has("customerVehicleId"));
        assertEquals("Family car", serverOrder().get("vehicleDescription").getAsString());
        assertTrue(screen(), row("Car").getText().toString().endsWith("Family car"));
    }

    @Test
    public void aTableNumberIsTypedForADineInOrder() throws Exception {
        // Floor plans are removed from the second entry of the stores data in setup, so the Table
        // row is expected to open the plain number input.
        openOrder("s2", "i4", "Cheeseburger", OrderDto.OrderType.DINE_IN,
                () -> server.backend().data().getAsJsonArray("stores").get(1).getAsJsonObject().remove("floorPlans"));
        row("Table").performClick();
        Screen.await(() -> activity.findViewById(R.id.table_number_input) != null);
        // Done with an empty input must only set the field error; the number is typed on the next
        // step.
        activity.findViewById(R.id.table_number_done).performClick();
        assertEquals("This field is required", ((TextView) activity.findViewById(R.id.table_number_input)).getError().toString());
        ((TextView) activity.findViewById(R.id.table_number_input)).setText("12");
        // With a number typed, Done sends it, and the order keeps its dine-in type.
        activity.findViewById(R.id.table_number_done).performClick();
        Screen.await(() -> serverOrder() != null && serverOrder().has("tableNumber"));
        assertEquals("12", serverOrder().get("tableNumber").getAsString());
        assertEquals("DINE_IN", serverOrder().get("orderType").getAsString());
        Screen.await(() -> row("Table").isShown() && row("Table").getText().toString().endsWith("12"));
    }

    @Test
    public void aDeliveryGoesToASavedAddressInsideTheZone() throws Exception {
        // Two addresses are saved to the profile in setup, after sign-in and before the order
        // opens: one at 60.17, 24.94 and one at 60.30, 25.10.
        openOrder("s1", "i1", "Latte", OrderDto.OrderType.TAKE_OUT, () -> {
            saveAddress("1 Inside Street", 60.17, 24.94);
            saveAddress("9 Far Road", 60.30, 25.10);
        });
        row("Order type").performClick();
        choose("Delivery");
        // The address chooser is opened only after the type chooser has closed, because choose
        // looks the sheet up by the same tag and could otherwise find the old one.
        Screen.await(() -> row("Address") != null
                && activity.getSupportFragmentManager().findFragmentByTag("ChooserBottomSheetDialog") == null);
        row("Address").performClick();
        choose("9 Far Road");
        // The far address is refused with a toast and the chooser stays open, which is why choose
        // can be called again at once.
        assertEquals("The address is outside the delivery zone", ShadowToast.getTextOfLatestToast());
        choose("1 Inside Street");
        Screen.await(() -> serverOrder().has("deliveryAddress"));
        assertEquals("DELIVERY", serverOrder().get("orderType").getAsString());
        assertEquals(60.17, serverOrder().getAsJsonObject("deliveryAddress").get("latitude").getAsDouble(), 1e-6);

        Screen.await(() -> activity.getSupportFragmentManager().findFragmentByTag("ChooserBottomSheetDialog") == null);
        row("Address").performClick();
        choose("Add address");
        // Add address starts another activity; its result is fed back below with receiveResult
        // under the extra key extra_profile_address.
        Intent add = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mirotra.customer.core.profile.activities.AddAddressActivity", add.getComponent().getClassName());
        // The address screen finishes with the new address (finishWithAddress); the system hands it back.
        Address2 added = new Address2("a-new", null);
        added.fullAddress = added.addressLine = "2 New Street";
        added.latitude = 60.171;
        added.longitude = 24.941;
        Shadows.shadowOf(activity).receiveResult(add, android.app.Activity.RESULT_OK, new Intent().putExtra("extra_profile_address", added));
        // The address handed back becomes the order's delivery address on the backend.
        Screen.await(() -> "2 New Street".equals(serverOrder().getAsJsonObject("deliveryAddress").get("addressLine").getAsString()));
        assertEquals(60.171, serverOrder().getAsJsonObject("deliveryAddress").get("latitude").getAsDouble(), 1e-6);
    }

    @Test
    public void loyaltyPointsAreSpentOnTheOrderWithinTheBalance() throws Exception {
        // Ann's balance is set to 5 points in setup, before the order screen loads it.
        openOrder("s1", "i1", "Latte", OrderDto.OrderType.TAKE_OUT,
                () -> server.backend().profiles().setPoints(server.backend().accounts().find("ann@example.com"), 5));
        row("Points").performClick();
        TextView points = await(R.id.order_pointsToUse);
        // The points field is expected to be prefilled with the whole balance, 5.
        Screen.await(() -> "5".contentEquals(points.getText()));
        points.setText("4");
        activity.findViewById(R.id.order_done).performClick();
        Screen.await(() -> serverOrder() != null && serverOrder().has("pointsSpent"));
        assertEquals(4, serverOrder().get("pointsSpent").getAsInt());
        // 4 points taken off 7.00 leave 3.00, so each point counts as 1.00 here.
        assertEquals(3.0, serverOrder().get("amount").getAsDouble(), 0.001);
        activity.onBackPressed();
        Screen.await(() -> row("Points") != null && row("Points").isShown() && row("Points").getText().toString().endsWith("4"));
        assertTrue(screen(), screen().contains("3.00"));

        row("Points").performClick();
        ((TextView) await(R.id.order_pointsToUse)).setText("6");
        // 6 is more than the balance of 5: the screen shows Not enough points and the backend
        // keeps the earlier 4.
        activity.findViewById(R.id.order_done).performClick();
        Screen.await(() -> screen().contains("Not enough points"));
        assertEquals(4, serverOrder().get("pointsSpent").getAsInt());
    }

    @Test
    public void aFreeItemTheServerOffersIsChosenForTheOrder() throws Exception {
        openOrder();
        row("Gifts").performClick();
        androidx.recyclerview.widget.RecyclerView gifts = await(R.id.free_items_recycler_view);
        // The backend offers exactly one gift for this order.
        Screen.await(() -> gifts.getChildCount() == 1);
        assertEquals("Croissant", ((TextView) gifts.getChildAt(0)).getText().toString());
        gifts.getChildAt(0).performClick();
        activity.findViewById(R.id.accept_free_choose_button).performClick();
        Screen.await(() -> serverOrder().has("selectedGifts") && serverOrder().getAsJsonArray("selectedGifts").size() == 1);
        // The chosen gift is stored with its menu item id i3 and the promo id gp1 it came from.
        assertEquals("i3", serverOrder().getAsJsonArray("selectedGifts").get(0).getAsJsonObject().get("menuItemId").getAsString());
        assertEquals("gp1", serverOrder().getAsJsonArray("selectedGifts").get(0).getAsJsonObject().get("promoId").getAsString());
        activity.onBackPressed();
        Screen.await(() -> row("Gifts") != null && row("Gifts").isShown() && row("Gifts").getText().toString().endsWith("Croissant"));
    }

    @Test
    public void aPromoCodeTheServerKnowsIsAppliedToTheOrderAndAWrongOneRefused() throws Exception {
        openOrder();
        Screen.await(() -> serverOrder() != null);
        // A code the backend does not know is refused with a dialog; no promoCodes field appears
        // and the row shows a dash.
        addPromoCode("WRONG1");
        Screen.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String message = Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(message, message.contains("The promo code is not valid"));
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(serverOrder().has("promoCodes"));
        Screen.await(() -> row("Promo codes") != null && row("Promo codes").isShown());
        assertTrue(screen(), row("Promo codes").getText().toString().endsWith("-"));

        addPromoCode("HELLO10");
        Screen.await(() -> serverOrder().has("promoCodes"));
        // A known code is stored on the backend as a one-element JSON array.
        assertEquals("[\"HELLO10\"]", serverOrder().get("promoCodes").toString());
        Screen.await(() -> row("Promo codes") != null && row("Promo codes").isShown() && row("Promo codes").getText().toString().endsWith("HELLO10"));
    }

    /** The Promo codes row's list, its add button, the code typed and done, then back to the order. */
    private void addPromoCode(String code) throws InterruptedException {
        row("Promo codes").performClick();
        // The list's add button opens the input for a new code.
        await(R.id.promo_code_add).performClick();
        ((TextView) await(R.id.promo_code_input)).setText(code);
        activity.findViewById(R.id.promo_code_done).performClick();
        // Waiting for the add button again makes sure the list is back, so the back press that
        // follows leaves the list and not the input.
        await(R.id.promo_code_add);
        activity.onBackPressed();
    }

    @Test
    public void aTableIsChosenOnTheStoresFloorPlanWhereAPlacedOrderHoldsAnother() throws Exception {
        openOrder("s2", "i4", "Cheeseburger", OrderDto.OrderType.DINE_IN, () -> {
            // A second dine-in order at store s2 holding table tb1 is created and checked out
            // through the order service in setup, so that table is taken when the floor plan
            // loads.
            OrderDto placed = new OrderDto();
            placed.store = new StoreFullDto();
            placed.store.id = "s2";
            placed.orderType = OrderDto.OrderType.DINE_IN;
            placed.orderItems.add(new OrderItem());
            placed.orderItems.get(0).menuItemId = "i4";
            placed.table = new TableDto();
            placed.table.tableId = "tb1";
            // placed.orderId serves both as the path id and as the call's last argument, the same
            // for checkout below.
            CertificateUtils.getOrderService().createOrUpdate(new CreateOrderRequestDto(placed), PosAccount.getToken(), placed.orderId).execute();
            CertificateUtils.getOrderService().checkout(placed.orderId, PosAccount.getToken(), placed.orderId).execute();
        });
        row("Table").performClick();
        ViewGroup plan = await(R.id.order_floorplanParent);
        // The plan is expected to show two tables: the first disabled because the placed order
        // holds it, the second labelled Table 2 (4).
        Screen.await(() -> plan.getChildCount() == 2);
        assertFalse(plan.getChildAt(0).isEnabled());
        assertEquals("Table 2 (4)", ((TextView) plan.getChildAt(1)).getText().toString());
        plan.getChildAt(1).performClick();
        // Choosing the table sends both its number, 2, and its id, tb2.
        Screen.await(() -> serverOrder() != null && serverOrder().has("tableNumber"));
        assertEquals("2", serverOrder().get("tableNumber").getAsString());
        assertEquals("tb2", serverOrder().getAsJsonObject("table").get("tableId").getAsString());
        activity.onBackPressed();
        Screen.await(() -> row("Table") != null && row("Table").isShown() && row("Table").getText().toString().endsWith("2"));
    }

    @Test
    @Config(shadows = FedCamera.class)
    public void aScannedTableCodeChoosesThatTableOnTheFloorPlan() throws Exception {
        openOrder("s2", "i4", "Cheeseburger", OrderDto.OrderType.DINE_IN, () -> { });
        row("Table").performClick();
        ViewGroup plan = await(R.id.order_floorplanParent);
        Screen.await(() -> plan.getChildCount() == 2);
        activity.findViewById(R.id.scan_qr_button).performClick();
        // The scan button asks for the camera permission; the test grants it in the shadow
        // application and calls the permission callback itself, since Robolectric does not do so.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A code made of the table deep-link prefix and tb2 is fed to the camera; the order then
        // gets that table and its number 2.
        FedCamera.show(activity, CommonConstants.TABLE_DEEP_LINK_PREFIX + "tb2");
        Screen.await(() -> serverOrder() != null && serverOrder().has("table"));
        assertEquals("tb2", serverOrder().getAsJsonObject("table").get("tableId").getAsString());
        assertEquals("2", serverOrder().get("tableNumber").getAsString());
        // The camera is expected to be released once the code is read.
        assertTrue(Shadows.shadowOf(FedCamera.opened).isReleased());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnconfirmedPhoneIsConfirmedBySmsCodeBeforeTheOrderIsPlaced() throws Exception {
        // changePhone runs in setup, so the phone is unconfirmed when checking out.
        openOrder("s1", "i1", "Latte", OrderDto.OrderType.TAKE_OUT, this::changePhone);
        checkOut();
        Screen.await(() -> server.backend().accounts().lastCode("+15550111") != null);
        String code = server.backend().accounts().lastCode("+15550111");
        // The wrong code is chosen to differ from the real one: 1111 if the sent code is 0000,
        // otherwise 0000.
        OrderSteps.type(activity, null, code.equals("0000") ? "1111" : "0000");
        OrderSteps.tapLastInDialog();
        Screen.await(() -> OrderSteps.texts(activity).contains("The code is not valid"));
        // After a wrong code the order stays a draft on the backend.
        assertEquals("DRAFT", serverOrder().get("orderStatus").getAsString());

        OrderSteps.type(activity, null, code);
        OrderSteps.tapLastInDialog();
        Screen.await(() -> screen().contains("#1001"));
        assertEquals("NEW", serverOrder().get("orderStatus").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnconfirmedPhoneIsConfirmedInTelegramBeforeTheOrderIsPlaced() throws Exception {
        openOrder("s1", "i1", "Latte", OrderDto.OrderType.TAKE_OUT, () -> {
            // The tenant's confirmation type is switched before the phone change, so the new phone
            // is confirmed in Telegram instead of by SMS.
            server.backend().data().getAsJsonObject("tenant").addProperty("contactConfirmationType", "TELEGRAM");
            changePhone();
            // The Telegram view's endless progress circle stops at once without animations.
            android.provider.Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(),
                    android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        });
        checkOut();
        Screen.await(() -> OrderSteps.texts(activity).contains("Confirm your phone in Telegram"));
        assertEquals("DRAFT", serverOrder().get("orderStatus").getAsString());
        // The backend confirms the pending confirmation without a code, and the app then goes on
        // to place the order.
        server.backend().accounts().confirmWithoutCode(server.backend().accounts().lastConfirmationId("+15550111"));
        Screen.await(() -> screen().contains("#1001"));
        assertEquals("NEW", serverOrder().get("orderStatus").getAsString());
    }

    /** The customer's phone becomes a new one, not confirmed yet. */
    private void changePhone() throws Exception {
        // The current phone contact is read from the profile and replaced with a new number
        // through the contact update call.
        ContactDto phone = CertificateUtils.getProfileService().getProfile(PosAccount.getToken()).execute().body().result.getPhone();
        CertificateUtils.getProfileService().updateContact(new UpdateContactDto(null, phone, "+15550111"), PosAccount.getToken()).execute();
    }

    /** Pay on receipt is chosen, then the order checked out. */
    private void checkOut() throws InterruptedException {
        // The first tap opens the payment instrument sheet; the second, once an instrument is
        // chosen, checks the order out.
        activity.findViewById(R.id.order_main_action).performClick();
        Screen.await(() -> instrumentSheet() != null && ((ViewGroup) instrumentSheet().getView()).getChildCount() > 0);
        // Only the listing of Pay on receipt is asserted; the tap that follows picks the sheet's
        // first child.
        assertTrue(Screen.texts(instrumentSheet().getView()).contains("Pay on receipt"));
        ((ViewGroup) instrumentSheet().getView()).getChildAt(0).performClick();
        Screen.await(() -> instrumentSheet() == null);
        activity.findViewById(R.id.order_main_action).performClick();
    }

    /**
     * The return type comes from the caller's variable, so a wrong view type throws
     * ClassCastException at the caller.
     */
    private <T extends View> T await(int id) throws InterruptedException {
        Screen.await(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return activity.findViewById(id);
    }

    /**
     * Blocking call that adds the address to the signed-in profile; the street is used as both
     * address line and full address.
     */
    private void saveAddress(String street, double latitude, double longitude) throws Exception {
        ProfileAddressDto address = new ProfileAddressDto();
        address.addressLine = street;
        address.fullAddress = street;
        address.city = "Demo";
        address.latitude = latitude;
        address.longitude = longitude;
        CertificateUtils.getProfileService().addAddress(address, PosAccount.getToken()).execute();
    }

    /**
     * These sheet lookups return null once the sheet is closed, which the waits in the tests rely
     * on.
     */
    private Fragment carSheet() {
        return activity.getSupportFragmentManager().findFragmentByTag("ClientsCarBottomSheetFragment");
    }

    private Fragment timeSheet() {
        return activity.getSupportFragmentManager().findFragmentByTag("EditOrderTimeBottomSheet");
    }

    private Fragment instrumentSheet() {
        return activity.getSupportFragmentManager().findFragmentByTag("PaymentInstrumentBottomSheet");
    }

    /** Types the value into the editor the row opened, taps its button and goes back to the order. */
    private void edit(int field, String value, int done) throws InterruptedException {
        // Each editor is a separate view, so the field is awaited before typing.
        Screen.await(() -> activity.findViewById(field) != null && activity.findViewById(field).isShown());
        ((TextView) activity.findViewById(field)).setText(value);
        activity.findViewById(done).performClick();
        // The pause gives the save time to start before back leaves the editor; the Notes row
        // showing again marks the order screen as back.
        Screen.run(300);
        activity.onBackPressed();
        Screen.await(() -> row("Notes") != null && row("Notes").isShown());
    }
}
