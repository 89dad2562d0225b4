/*
 * Starts the app from the launcher against the backend rule and checks the home screen's server
 * blocks, signed out and signed in. It also drives the closed-order review prompt and the QR scan
 * block. Tests wait until All stores is shown before reading texts, because the blocks arrive
 * asynchronously. The Before hook turns animator scaling off so the main looper can go idle, and
 * the After hook tears down every activity started. The scanning tests install the FedCamera
 * shadow and hand it QR text as if the camera had read it.
 */
package com.mirotra.customer.core.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.FedCamera;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.history.OrderSteps;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import preferences.StoreRouter;

/**
 * The home screen as the app starts on it: the server's blocks (store, promos, news; signed in also
 * points and personal promos), the current order's status, and a closed order's review prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HomeScreenTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private final OrderSteps orders = new OrderSteps(server);

    @After
    public void close() throws InterruptedException {
        OrderSteps.closeAll();
    }

    @Before
    public void noAnimations() {
        // As with the device's "remove animations" setting: the status steps blink forever, which
        // under Robolectric's immediate frames would never let the main looper go idle.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
    }

    private static String shownOnceLoaded(Activity main) throws InterruptedException {
        // All stores marks the blocks as loaded. The returned texts put a showing dialog's first.
        Screen.await(() -> OrderSteps.texts(main).contains("All stores"));
        return OrderSteps.texts(main);
    }

    @Test
    public void signedOutHomeShowsTheStoreNewsPromosAndASignInPrompt() throws Exception {
        Activity main = OrderSteps.launch();
        String home = shownOnceLoaded(main);
        for (String shown : new String[]{"Corner Cafe", "Sign in to see your points and offers", "Oat milk at no extra cost on Mondays",
                "Harbour Grill is open", "Croissant deal"}) {
            assertTrue(shown + " in " + home, home.contains(shown));
        }
        // With every block served, Nothing here yet must not appear.
        assertFalse(home, home.contains("Nothing here yet"));
        // The promotion tapped opens in full.
        assertTrue(Screen.tap(main.getWindow().getDecorView(), "Croissant deal"));
        Activity promo = OrderSteps.startNext(main);
        Screen.await(() -> OrderSteps.texts(promo).contains("Croissant deal\nCroissants 10% off"));
    }

    @Test
    public void homeWithoutPromosStillShowsTheStoreAndNews() throws Exception {
        // The empty promos array is set before launch, so the first load already sees it.
        server.backend().data().add("promos", new JsonArray());
        Activity main = OrderSteps.launch();
        String home = shownOnceLoaded(main);
        assertTrue(home, home.contains("Corner Cafe") && home.contains("Harbour Grill is open"));
        assertFalse(home, home.contains("Croissant deal"));
    }

    @Test
    public void signedInHomeShowsTheOrdersStatusPointsAndPersonalPromos() throws Exception {
        orders.signIn();
        String id = orders.place();
        Activity main = OrderSteps.launch();
        // The order status block is awaited on its own before the rest of the home is read.
        Screen.await(() -> OrderSteps.texts(main).contains("Order 1001 has been accepted"));
        String home = shownOnceLoaded(main);
        for (String shown : new String[]{"Not paid", "Your points", "Your promotions", "Fifth coffee free", "0 of 4 bought",
                "Harbour Grill is open", "Croissant deal"}) {
            assertTrue(shown + " in " + home, home.contains(shown));
        }
        // The status is changed on the backend, and a fresh launch must read it. The earlier
        // activity keeps running until closeAll.
        server.backend().orders().setStatus(id, "READY");
        Activity again = OrderSteps.launch();
        Screen.await(() -> OrderSteps.texts(again).contains("Order 1001 is ready"));
    }

    @Test
    public void closedOrderIsRatedFromTheHomePromptWithItsQuestions() throws Exception {
        orders.signIn();
        String id = orders.place();
        server.backend().orders().setStatus(id, "CLOSED");
        Activity main = OrderSteps.launch();
        // A CLOSED order yields the home's rate prompt with its number.
        Screen.await(() -> OrderSteps.texts(main).contains("Rate order 1001"));
        OrderSteps.click(main, "Star 4");
        Screen.await(() -> OrderSteps.texts(main).contains("How was the food?"));
        // After the first tap the sheet is listed first, so Star 5 hits the sheet's overall
        // rating. Index 1 of Star 4 is the first question's, as the q1 and vote 4 assertions
        // confirm.
        OrderSteps.click(main, "Star 5");
        OrderSteps.click(main, 1, "Star 4");
        OrderSteps.type(main, null, "Lovely latte");
        OrderSteps.click(main, "Send");
        Screen.await(() -> server.backend().orders().review(id) != null);
        JsonObject review = server.backend().orders().review(id);
        assertEquals(5, review.get("vote").getAsInt());
        assertEquals("Lovely latte", review.get("comment").getAsString());
        assertEquals("q1", review.getAsJsonArray("answers").get(0).getAsJsonObject().get("questionId").getAsString());
        assertEquals(4, review.getAsJsonArray("answers").get(0).getAsJsonObject().get("vote").getAsInt());
        // The prompt goes away once the review is accepted.
        Screen.await(() -> !OrderSteps.texts(main).contains("Rate order 1001"));
    }

    /** Taps the home's scan block and shows the camera the QR code of text. */
    private static void scan(Activity main, String text) throws Exception {
        // The permission must already be granted, as homeWithCamera does, so the tap goes straight
        // to the camera.
        assertTrue(Screen.tap(main.getWindow().getDecorView(), "Scan a QR code"));
        FedCamera.show(main, text);
    }

    private static Activity homeWithCamera() throws InterruptedException {
        // Granted before launch, so scanning never shows a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = OrderSteps.launch();
        shownOnceLoaded(main);
        return main;
    }

    @Test
    @Config(shadows = FedCamera.class)
    public void scannedVendingDeviceCodeOpensItsStoresMenuThere() throws Exception {
        Activity main = OrderSteps.launch();
        shownOnceLoaded(main);
        assertTrue(Screen.tap(main.getWindow().getDecorView(), "Scan a QR code"));
        // Without the grant the tap only requests CAMERA, and the test answers that request by
        // hand as the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The scanned text carries s1 and fridge1. The store's menu is then shown, and fridge1 is
        // kept under s1.
        FedCamera.show(main, "ypos://s/s1/fridge1");
        Screen.await(() -> OrderSteps.texts(main).contains("Pastries"));
        String shown = OrderSteps.texts(main);
        assertTrue(shown, shown.contains("Corner Cafe") && shown.contains("Coffee"));
        // The device id must be stored under the store's id.
        assertTrue(StoreRouter.getPreferences().getString("s1", ""), StoreRouter.getPreferences().getString("s1", "").contains("fridge1"));
        // The scanner must release the camera once a code is read.
        assertTrue(shadowOf(FedCamera.opened).isReleased());
    }

    @Test
    @Config(shadows = FedCamera.class)
    public void tableCodeIsNotRecognisedAndAnUnknownStoresIsNoVendingDevice() throws Exception {
        Activity main = homeWithCamera();
        // This code shape is not recognised. The dialog is dismissed so the next scan starts from
        // the home screen.
        scan(main, "ypos://t/7");
        Screen.await(() -> OrderSteps.texts(main).contains("This QR code is not recognised"));
        ShadowDialog.getLatestDialog().dismiss();
        // Same shape as the working code, but with a store the backend does not serve.
        scan(main, "ypos://s/s9/fridge1");
        Screen.await(() -> OrderSteps.texts(main).contains("This QR code does not belong to a vending device"));
    }
}
