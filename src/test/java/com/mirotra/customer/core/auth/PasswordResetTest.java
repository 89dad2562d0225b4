/*
 * Drives the forgotten-password flow through the real auth screens under Robolectric against the
 * backend that BackendRule runs, once for each way of sending the code. resetTo walks from the
 * sign-in screen to the filled new-password form and checks which way the server was asked to use.
 * reset then submits the form and checks the result on both sides: the app holds an account, and a
 * direct login call accepts only the new password. The wrong-code and unknown-phone tests leave
 * the flow early to check the server's error messages.
 */
package com.mirotra.customer.core.auth;

import static com.mirotra.customer.core.auth.AuthScreens.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.fragments.ConfirmationTypeFragment;
import com.mirotra.customer.core.auth.fragments.ForgotPasswordFragment;
import com.mirotra.customer.core.auth.fragments.SetNewPasswordFragment;
import com.mirotra.customer.core.auth.network.dto.LoginRequestDto;
import com.mirotra.customer.core.common.utils.CertificateUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * A forgotten password, from the sign-in's "Forgot your password?": the reset code goes out the
 * way the customer picks (SMS, phone call, Telegram); the new password signs the customer in and
 * the old one no longer does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PasswordResetTest {

    /**
     * Starts the backend for each test; the screens and the direct API calls below both talk to
     * it, so the two views of the account stay consistent.
     */
    @Rule
    public final BackendRule server = new BackendRule();

    @Rule
    public final AuthScreens screens = new AuthScreens();

    /**
     * Asks the server directly, bypassing the UI, whether this password is accepted for PHONE. The
     * result is true only for a 2xx response, so a refused login comes back as false rather than
     * an exception.
     */
    private static boolean signsIn(String password) throws IOException {
        return CertificateUtils.getAccountApi().login(new LoginRequestDto(PHONE, password, "device-2")).execute().isSuccessful();
    }

    /** Up to the new-password screen of the way picked by its button's label; the form gets the code given. */
    private void resetTo(String label, String way, String code) throws Exception {
        // The account has to exist before the flow starts, because the server sends codes only to
        // a known contact; the last test covers what happens without one.
        AuthScreens.registerAnn();
        screens.openSignIn();
        screens.tap("Forgot your password?");
        screens.await(ForgotPasswordFragment.class);
        screens.type(0, PHONE);
        screens.next();
        screens.await(ConfirmationTypeFragment.class);
        screens.tap(label);
        screens.await(SetNewPasswordFragment.class);
        // Checks that the button's label was turned into the right code type on the server before
        // any code is typed.
        assertEquals(way, server.backend().accounts().lastCodeType(PHONE));
        // A null code means "use the code the server really sent", which is what the successful
        // resets need. The wrong-code test passes a fixed value instead.
        AuthScreens.composeType(screens.current().getView(), 0, code != null ? code : server.backend().accounts().lastCode(PHONE));
        AuthScreens.composeType(screens.current().getView(), 1, "newpass1");
        AuthScreens.composeType(screens.current().getView(), 2, "newpass1");
        // Lets the composed fields take in the typed text before the caller taps the action.
        AuthScreens.frames();
    }

    private void reset(String label, String way, String action) throws Exception {
        resetTo(label, way, null);
        // Each way labels its submit button differently, so the caller passes the label.
        AuthScreens.composeTap(screens.current().getView(), action);
        // A successful reset closes the auth activity. Waiting for that keeps the checks that
        // follow from running while the request is still in flight.
        Screen.await(() -> screens.auth.isFinishing());
        assertTrue(PosAccount.isLogged());
        // secret1 is the password the account had before the reset, as the wrong-code test
        // confirms by still signing in with it.
        assertFalse(signsIn("secret1"));
        assertTrue(signsIn("newpass1"));
    }

    @Test
    public void resetBySms() throws Exception {
        reset("By SMS", "SMS", "Confirm");
    }

    @Test
    public void resetByPhoneCall() throws Exception {
        reset("By phone call", "PHONE_CALL", "Reset the password");
    }

    @Test
    public void resetByTelegram() throws Exception {
        reset("In Telegram", "TELEGRAM", "Next");
    }

    @Test
    public void wrongResetCodeShowsTheServersErrorAndKeepsThePassword() throws Exception {
        // 99999 replaces the code the server sent, so the server refuses it.
        resetTo("By SMS", "SMS", "99999");
        AuthScreens.composeTap(screens.current().getView(), "Confirm");
        // The screen must show the server's message text, not a generic error.
        Screen.await(() -> Screen.texts(screens.current().getView()).contains("The code is wrong"));
        assertFalse(PosAccount.isLogged());
        assertTrue(signsIn("secret1"));
    }

    @Test
    public void phoneWithoutAnAccountGetsTheServersError() throws Exception {
        screens.openSignIn();
        screens.tap("Forgot your password?");
        screens.await(ForgotPasswordFragment.class);
        // A number with no registered account; registerAnn is deliberately not called in this
        // test.
        screens.type(0, "+15550177");
        screens.next();
        screens.await(ConfirmationTypeFragment.class);
        screens.tap("By SMS");
        // The server refuses to send a code, and its message appears in a dialog.
        AuthScreens.assertDialog("Contact with this value does not exist");
        // The flow stays on the way-picker screen, so the customer can correct the number or pick
        // another way.
        assertTrue(screens.current() instanceof ConfirmationTypeFragment);
    }
}
