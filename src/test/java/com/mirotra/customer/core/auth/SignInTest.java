/*
 * Drives sign-in from the main screen's drawer through the auth screens, against the backend
 * started by BackendRule. It covers three paths: login and password in one step; phone only,
 * followed by picking a code delivery way and typing the code; and an unknown phone, which goes
 * through registration first. The code is read back from the backend's account store, so no real
 * delivery is involved. assertSignedIn is the shared end state for every successful path, and the
 * error tests check the server's dialog text and that no account was stored.
 */
package com.mirotra.customer.core.auth;

import static com.mirotra.customer.core.auth.AuthScreens.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.fragments.ConfirmCodeFragment;
import com.mirotra.customer.core.auth.fragments.ConfirmationTypeFragment;
import com.mirotra.customer.core.auth.fragments.RegisterFragment;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sign-in from the main screen's drawer: with the password, or with a code sent the way the
 * customer chooses; a new phone registers and confirms it with the code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SignInTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Rule
    public final AuthScreens screens = new AuthScreens();

    /**
     * Success means all three things hold: the auth activity finishes, it returns RESULT_OK to its
     * caller, and PosAccount reports a signed-in account. Waiting for the finish first keeps the
     * other two checks from racing the network reply.
     */
    private void assertSignedIn() throws InterruptedException {
        Screen.await(() -> screens.auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screens.auth).getResultCode());
        assertTrue(PosAccount.isLogged());
    }

    @Test
    public void customerSignsInWithEmailAndPasswordAndTheDrawerAndProfileShowThem() throws Exception {
        AuthScreens.registerAnn();
        screens.openSignIn();
        // The login field accepts an email as well as a phone number.
        screens.type(0, "ann@example.com");
        screens.type(1, "secret1");
        screens.next();
        assertSignedIn();
        // Returns to the main activity so its drawer and profile can be checked for the signed-in
        // customer.
        screens.backToMain();
        // The drawer's last row becomes "Log out" only when signed in. The signed-out drawer ends
        // with "Sign in", as SignOutTest shows.
        Screen.await(() -> Screen.texts(screens.main.get().findViewById(R.id.left_drawer)).endsWith("Log out\n"));
        screens.tapDrawer("Profile");
        Screen.await(() -> Screen.texts(screens.main.get().findViewById(R.id.fragmentHolder)).contains("Ann Lee"));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndKeepsTheCustomerSignedOut() throws Exception {
        AuthScreens.registerAnn();
        screens.openSignIn();
        screens.type(0, PHONE);
        // The account was registered with secret1, so secret2 is refused by the server.
        screens.type(1, "secret2");
        screens.next();
        AuthScreens.assertDialog("Wrong login or password");
        assertFalse(PosAccount.isLogged());
    }

    @Test
    public void emptyLoginIsRefusedBeforeAnythingIsSent() throws Exception {
        screens.openSignIn();
        // Taps Next with the login field left empty.
        screens.next();
        // The error is set on the first EditText by the app's own validation.
        assertEquals("Phone number is not valid", AuthScreens.views(screens.current().getView(), EditText.class).get(0).getError().toString());
        // Still being on the welcome screen shows that the flow did not move on after the
        // validation error.
        assertTrue(screens.current() instanceof com.mirotra.customer.core.auth.fragments.WelcomeFragment);
    }

    @Test
    public void customerChoosesHowTheCodeIsSentFromTheServersOptions() throws Exception {
        AuthScreens.registerAnn();
        screens.openSignIn();
        screens.type(0, PHONE);
        // With no password typed, Next leads to the way picker instead of signing in.
        screens.next();
        screens.await(ConfirmationTypeFragment.class);
        // The rows come from the server's list of options, in the server's order.
        AuthScreens.assertShown("By SMS\nBy phone call\nIn Telegram", screens.current().getView());
        screens.tap("By phone call");
        screens.await(ConfirmCodeFragment.class);
        // The button's label maps to the PHONE_CALL code type that the server records.
        assertEquals("PHONE_CALL", server.backend().accounts().lastCodeType(PHONE));
        screens.type(0, server.backend().accounts().lastCode(PHONE));
        screens.next();
        assertSignedIn();
    }

    @Test
    public void newCustomerRegistersAndConfirmsThePhoneWithTheCode() throws Exception {
        screens.openSignIn();
        // A phone with no account, so Next opens the registration form instead of the way picker.
        screens.type(0, "+15550199");
        screens.next();
        screens.await(RegisterFragment.class);
        ((EditText) screens.auth.findViewById(R.id.firstNameEdit)).setText("Bob");
        ((EditText) screens.auth.findViewById(R.id.passwordEdit)).setText("secret1");
        screens.next();
        screens.await(ConfirmationTypeFragment.class);
        // Registration alone does not sign the customer in; the phone still has to be confirmed.
        assertFalse(PosAccount.isLogged());
        // Next without tapping a way takes the picker's default. The test checks only that a code
        // was sent, not which way was used.
        screens.next();
        screens.await(ConfirmCodeFragment.class);
        screens.type(0, server.backend().accounts().lastCode("+15550199"));
        screens.next();
        assertSignedIn();
        // The first name typed in the form reached the server's record.
        assertEquals("Bob", server.backend().accounts().find("+15550199").firstName);
    }

    @Test
    public void codeThatIsExpiredOrWrongIsRefused() throws Exception {
        AuthScreens.registerAnn();
        // With a lifetime of 0, the code the server sends has already expired when it is typed.
        server.backend().accounts().codeLifetime(0);
        screens.openSignIn();
        screens.type(0, PHONE);
        screens.next();
        screens.await(ConfirmationTypeFragment.class);
        screens.next();
        screens.await(ConfirmCodeFragment.class);
        String code = server.backend().accounts().lastCode(PHONE);
        screens.type(0, code);
        screens.next();
        AuthScreens.assertDialog("The code has expired");
        AuthScreens.tapInDialog("OK");
        // Picks a code that is certain to differ from the real one. If the real code is 0000, 1111
        // is typed; otherwise 0000 is.
        screens.type(0, "0000".equals(code) ? "1111" : "0000");
        screens.next();
        // A wrong code comes back as the same message the server gives for a wrong password.
        AuthScreens.assertDialog("Wrong login or password");
        // After both refusals the auth screens stay open.
        assertFalse(screens.auth.isFinishing());
        assertFalse(PosAccount.isLogged());
    }
}
