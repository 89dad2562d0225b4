/*
 * Signs in through the UI, then checks each sign-out route: the drawer's Log out row, Remove
 * account on the profile, and Log out in the profile settings sheet on a wide layout. Each route
 * goes through an "Are you sure?" dialog. assertSignedOut checks the shared result in three
 * places: the app's stored account is gone, the server answers the old token with 401, and the
 * main activity restarts into a signed-out drawer. The log-out tests also check that the server
 * still has the account, while the removal test checks that the account is gone.
 */
package com.mirotra.customer.core.auth;

import static com.mirotra.customer.core.auth.AuthScreens.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Signing out and removing the account, each after its confirmation dialog: the server forgets the
 * token and the main screen starts over signed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SignOutTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Rule
    public final AuthScreens screens = new AuthScreens();

    /** Ann signs in with her password from the drawer; returns her token. */
    private String signIn() throws Exception {
        AuthScreens.registerAnn();
        screens.openSignIn();
        screens.type(0, PHONE);
        screens.type(1, "secret1");
        screens.next();
        Screen.await(() -> screens.auth.isFinishing());
        screens.backToMain();
        return PosAccount.getToken();
    }

    /** Signed out, the server refuses the token and the restarted main screen offers the sign-in. */
    private void assertSignedOut(MainActivity from, String token) throws Exception {
        // Sign-out finishes asynchronously, so this waits until the stored account is gone before
        // checking anything else.
        Screen.await(() -> PosAccount.getAccount(from) == null);
        Screen.run(200);
        assertFalse(PosAccount.isLogged());
        // The old token is sent straight to the API. A 401 shows the server revoked it, not just
        // that the app forgot it.
        assertEquals(401, CertificateUtils.getAccountApi().getBindings(null, token).execute().code());
        // Signing out finishes the main activity and starts a new one. That new intent is started
        // by hand here so the signed-out drawer can be checked.
        Intent restart = shadowOf(from).getNextStartedActivity();
        assertTrue(from.isFinishing());
        MainActivity main = screens.start(MainActivity.class, restart);
        Screen.run(500);
        // The last drawer row is "Sign in" only when no account is stored.
        assertTrue(Screen.texts(main.findViewById(R.id.left_drawer)).endsWith("Sign in\n"));
    }

    @Test
    public void drawerLogOutRowSignsOutAndKeepsTheAccount() throws Exception {
        String token = signIn();
        screens.tapDrawer("Log out");
        AuthScreens.assertDialog("Are you sure?");
        AuthScreens.tapInDialog("OK");
        assertSignedOut(screens.main.get(), token);
        // Logging out keeps the account on the server; only the removal test expects it to be
        // gone.
        assertFalse(server.backend().accounts().find(PHONE) == null);
    }

    @Test
    public void removingTheAccountFromThePhoneProfileForgetsIt() throws Exception {
        String token = signIn();
        screens.tapDrawer("Profile");
        MainActivity shown = screens.main.get();
        Screen.await(() -> Screen.texts(shown.getWindow().getDecorView()).contains("Remove account"));
        View row = null;
        // Keeps the last TextView whose text is exactly "Remove account".
        for (TextView label : AuthScreens.views(shown.getWindow().getDecorView(), TextView.class)) {
            if ("Remove account".contentEquals(label.getText())) {
                row = label;
            }
        }
        // The label itself may not be clickable, so this climbs to the nearest ancestor that has a
        // click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AuthScreens.assertDialog("Are you sure?");
        AuthScreens.tapInDialog("OK");
        // Waits for the server to delete the account before the sign-out checks, which would
        // otherwise race the removal.
        Screen.await(() -> server.backend().accounts().find(PHONE) == null);
        assertSignedOut(shown, token);
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    public void signingOutFromTheProfileSettingsForgetsTheToken() throws Exception {
        String token = signIn();
        MainActivity main = screens.main.get();
        AuthScreens.composeTap(main.findViewById(R.id.compose_view), "Profile");
        Screen.await(() -> Screen.texts(main.findViewById(R.id.fragmentHolder)).contains("Ann Lee"));
        AuthScreens.composeTap(main.findViewById(R.id.fragmentHolder), "Passcode");
        // Passcode opens a dialog; the extra run gives its content time to be laid out before it
        // is searched.
        Screen.await(() -> ShadowDialog.getLatestDialog() != null);
        Screen.run(300);
        // The sheet is searched from its own window, because it is not part of the activity's view
        // tree.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AuthScreens.composeTap(sheet, "Log out");
        AuthScreens.assertDialog("Are you sure?");
        AuthScreens.tapInDialog("OK");
        assertSignedOut(main, token);
        assertFalse(server.backend().accounts().find(PHONE) == null);
    }
}
