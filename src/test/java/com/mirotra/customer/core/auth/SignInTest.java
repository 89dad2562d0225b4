package com.mirotra.customer.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.auth.fragments.ConfirmCodeFragment;
import com.mirotra.customer.core.auth.fragments.ConfirmationTypeFragment;
import com.mirotra.customer.core.auth.fragments.RegisterFragment;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Sign-in on the phone: a known customer gets a code by SMS and is signed in with it; a new phone
 * gets the registration form.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static final String PHONE = "+15550100";

    @Rule
    public final BackendRule server = new BackendRule();

    private AuthActivity activity;

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    private void type(String text) {
        ViewGroup form = (ViewGroup) current().getView();
        for (int i = 0; i < form.getChildCount(); i++) {
            View child = form.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setText(text);
                return;
            }
        }
    }

    private void next() {
        activity.findViewById(R.id.auth_bottomButton).performClick();
    }

    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        await(() -> current() != null && current().getView() != null);
    }

    @Test
    public void knownCustomerSignsInWithTheCodeSentByTextMessage() throws Exception {
        CertificateUtils.getAccountApi().register(new RegisterRequestDto("ann@example.com", "secret1", "Ann", "Lee",
                PHONE, null, null, RegistrationSource.UNKNOWN, false, null)).execute();
        open();
        type(PHONE);
        next();
        await(() -> current() instanceof ConfirmationTypeFragment);
        next();
        await(() -> current() instanceof ConfirmCodeFragment && current().getView() != null);
        type(server.backend().accounts().lastCode(PHONE));
        next();
        await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(PosAccount.isLogged());
    }

    @Test
    public void wrongCodeKeepsTheCustomerSignedOut() throws Exception {
        CertificateUtils.getAccountApi().register(new RegisterRequestDto("ann@example.com", "secret1", "Ann", "Lee",
                PHONE, null, null, RegistrationSource.UNKNOWN, false, null)).execute();
        open();
        type(PHONE);
        next();
        await(() -> current() instanceof ConfirmationTypeFragment);
        next();
        await(() -> current() instanceof ConfirmCodeFragment && current().getView() != null);
        type("0000".equals(server.backend().accounts().lastCode(PHONE)) ? "1111" : "0000");
        next();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(PosAccount.isLogged());
    }

    @Test
    public void newCustomerRegistersWithTheFormAndIsSignedIn() throws Exception {
        open();
        type("+15550199");
        next();
        await(() -> current() instanceof RegisterFragment && current().getView() != null);
        ((EditText) activity.findViewById(R.id.firstNameEdit)).setText("Bob");
        ((EditText) activity.findViewById(R.id.passwordEdit)).setText("secret1");
        next();
        await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Bob", server.backend().accounts().find("+15550199").firstName);
    }
}
