/*
 * Signs a customer in, replaces the stored access token with an unusable one and opens the
 * messages section, so the list must still load after that token fails. The unread count is read
 * straight from the server through MessagesApi, and the test waits for it to drop from 1 to 0 when
 * the rich message is opened. The @After step runs pending delayed work so none of it reaches the
 * next test.
 */
package com.mirotra.customer.core.messages;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.profile.Customer;

import authtokens.AuthTokens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The signed-in customer's messages: the list (after the access token expired), and a rich message
 * opened in full and marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** The app checks the session 300 ms after a screen starts; that check runs here, not in the next test. */
    @After
    public void settle() throws Exception {
        Screen.run(400);
    }

    private static int unread() throws Exception {
        // Calls getMessages with the stored token and returns result.count, which the assertions
        // treat as the unread count; a failed call leaves body() null and this throws.
        return CertificateUtils.create(MessagesApi.class).getMessages(0, 20, true, PosAccount.getToken()).execute().body().result.count;
    }

    @Test
    public void openingAMessageMarksItReadOnTheServer() throws Exception {
        AuthTokens tokens = Customer.signIn();
        // The other token fields keep what sign-in returned; only the access token becomes
        // unusable.
        tokens.token = "expired-token";
        PosAccount.storeTokens(tokens);
        MainActivity main = Customer.open(NavDrawerItem.MESSAGES);
        Screen.await(() -> Customer.withText(main, "Summer menu") != null && Customer.withText(main, "Welcome") != null);
        // Plain messages are read once shown; the rich one waits until it is opened.
        Screen.await(() -> {
            // The await condition may not throw checked exceptions, so a failed request is wrapped
            // in an AssertionError and ends the test.
            try {
                return unread() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        View row = Customer.withText(main, "Summer menu");
        // Walks up from the text view to the nearest ancestor with a click listener, which is the
        // row itself; if no ancestor has one, the loop ends with an exception.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity message = Customer.next(main);
        Screen.await(() -> Screen.texts(message.getWindow().getDecorView()).contains("Our summer menu is here."));
        Screen.await(() -> {
            try {
                return unread() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(0, unread());
    }
}
