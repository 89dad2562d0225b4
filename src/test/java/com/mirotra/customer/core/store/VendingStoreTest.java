/*
 * Signs Ann in, grants the camera and opens vending store v1 through Navigator. QR codes are then
 * fed to the camera preview through the FedCamera shadow. A code naming v1 and a refrigerator
 * opens the store's menu and records the refrigerator in StoreRouter's preferences under the store
 * id, and the cart later carries it. A code without a refrigerator, or for another store, gets an
 * error dialog and no menu.
 */
package com.mirotra.customer.core.store;

import static com.mirotra.customer.core.store.MenuScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.FedCamera;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import authtokens.AuthTokens;
import preferences.StoreRouter;

/** A vending store: its refrigerator is chosen by the QR code on it, then the store's menu opens for it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FedCamera.class)
public class VendingStoreTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** Signed in, the vending store opened as the store list opens it: its refrigerator is to be chosen. */
    private static MainActivity openVendingStore() throws Exception {
        // Uses the same server registration as CartTest. Storing the tokens is what makes the app
        // count Ann as signed in.
        AuthTokens tokens = new AuthTokens(CertificateUtils.getAccountApi().register(new RegisterRequestDto("ann@example.com",
                "secret1", "Ann", "Lee", "+15550100", null, null, RegistrationSource.UNKNOWN, false, null)).execute().body().result);
        PosAccount.addAccount(new PosAccount("ann"), tokens, RuntimeEnvironment.getApplication());
        PosAccount.storeTokens(tokens);
        // The camera permission is granted up front, so the scanner needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigator.openStore(activity, "v1");
        // Until a refrigerator is chosen, the vending store shows this scan prompt instead of its
        // menu.
        Screen.await(() -> shown(activity, "Point the camera at the code on the refrigerator") != null);
        return activity;
    }

    /** Taps the code picture, and the camera's preview shows a QR code of the text. */
    private static void scan(MainActivity activity, String text) throws Exception {
        // The QR picture starts the scanner, and FedCamera.show then gives the preview an image of
        // the text.
        activity.findViewById(R.id.image_qr).performClick();
        FedCamera.show(activity, text);
    }

    @Test
    public void theRefrigeratorsCodeOpensTheStoresMenuForThatRefrigerator() throws Exception {
        MainActivity activity = openVendingStore();
        scan(activity, "ypos://s/v1/cooler-5");
        Screen.await(() -> shown(activity, "Cold drinks") != null);
        // The store's entry is JSON kept under its id. A missing entry gives "", which fails the
        // contains check.
        String device = StoreRouter.getPreferences().getString("v1", "");
        assertTrue(device, device.contains("\"vendingDeviceId\":\"cooler-5\""));
        MenuScreens.tap(activity, "Cold drinks", "Lemonade");
        MenuScreens.tap(activity, "Lemonade");
        activity.findViewById(R.id.toolbar_cartButton).performClick();
        // The cart is built from the button's intent by hand, as MenuScreens.openCart does.
        // openCart can't be used because it waits for Latte, not Lemonade.
        OrderActivity cart = Robolectric.buildActivity(OrderActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Screen.await(() -> shown(cart, "Lemonade") != null);
        // Reads the cart fragment's private field vdId: the refrigerator picked by the scan has
        // reached the cart.
        assertEquals("cooler-5", ReflectionHelpers.getField(cart.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder), "vdId"));
    }

    @Test
    public void aCodeNamingNoRefrigeratorOrAnUnknownStoreIsRefused() throws Exception {
        MainActivity activity = openVendingStore();
        // This code names the store but no refrigerator, so it is rejected as unrecognised.
        scan(activity, "ypos://s/v1");
        Screen.await(() -> shown(activity, "This QR code is not recognised") != null);
        // The dialog is dismissed so the next message is found. shown searches a showing dialog
        // first.
        ShadowDialog.getLatestDialog().dismiss();
        // This code has a store part and a refrigerator part, but the store is not a known vending
        // store.
        scan(activity, "ypos://s/nowhere/fridge-2");
        Screen.await(() -> shown(activity, "This QR code does not belong to a vending device") != null);
        // Neither code opened the menu.
        assertNull(shown(activity, "Cold drinks"));
    }
}
