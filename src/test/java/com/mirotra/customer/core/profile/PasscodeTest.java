/*
 * Tests the profile's passcode settings against PasscodeLock's state. openSettings finds the
 * "Passcode" row, builds PasscodeActivty from the intent the profile started and keeps its
 * controller so the screen's lifecycle can be driven later; setPasscode fills both fields and taps
 * the toolbar button. The first test sets a code, backdates the last pause so the app locks on
 * resume, then checks that the lock view refuses a wrong code, hides on the right one, and that
 * the passcode can be turned off. The second test checks that two entries that differ leave no
 * hash stored.
 */
package com.mirotra.customer.core.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.common.helpers.PasscodeLock;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.pin.ui.PinCodeView;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/**
 * The passcode from the profile: set it, the app locks after the auto-lock interval, a wrong code is
 * refused and the right one unlocks, then it is turned off.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

    @Rule
    public final BackendRule server = new BackendRule();

    /** The app checks the session 300 ms after a screen starts; that check runs here, not in the next test. */
    @After
    public void settle() throws Exception {
        // Runs 400 ms of scheduled work, longer than the 300 ms delay.
        Screen.run(400);
    }

    /**
     * Set by openSettings; the lifecycle test needs this controller to pause, stop and destroy the
     * settings screen.
     */
    private ActivityController<PasscodeActivty> settingsController;

    private static void submit(PasscodeActivty screen) throws Exception {
        // Takes the first visible view with the toolbarArea id that has at least one child; its
        // first child is the submit button.
        View button = Customer.find(screen.getWindow().getDecorView(),
                v -> v.getId() == R.id.toolbarArea && ((ViewGroup) v).getChildCount() > 0);
        ((ViewGroup) button).getChildAt(0).performClick();
        // Lets 100 ms of posted work run so the click's effect is in place before the caller
        // checks it.
        Screen.run(100);
    }

    private static void setPasscode(PasscodeActivty screen, String first, String second) throws Exception {
        // The repeat field exists only once the lock row has been tapped, so this waits for it
        // before typing.
        Screen.await(() -> screen.findViewById(R.id.passcode_repeatEdit) != null);
        ((EditText) screen.findViewById(R.id.passcode_edit)).setText(first);
        ((EditText) screen.findViewById(R.id.passcode_repeatEdit)).setText(second);
        submit(screen);
    }

    private PasscodeActivty openSettings(MainActivity main) throws Exception {
        Screen.await(() -> Customer.withText(main, "Passcode") != null);
        View row = Customer.withText(main, "Passcode");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PasscodeActivty.class.getName(), intent.getComponent().getClassName());
        // Kept in a field, unlike the activity Customer.next builds, so the test can later take
        // this screen through its lifecycle.
        settingsController = Robolectric.buildActivity(PasscodeActivty.class, intent).setup();
        Screen.run(100);
        return settingsController.get();
    }

    @Test
    public void passcodeLocksTheAppAfterTheIntervalAndTheRightCodeUnlocksIt() throws Exception {
        Customer.signIn();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra(MainActivity.EXTRA_SHOW_PROFILE, NavDrawerItem.PROFILE.navDrawerId)).setup();
        MainActivity main = app.get();

        PasscodeActivty settings = openSettings(main);
        settings.findViewById(R.id.passcode_lockRow).performClick();
        setPasscode(settings, "1234", "1234");
        // The switch appears once the passcode is saved, and verifyPasscode then confirms the
        // stored value.
        Screen.await(() -> settings.findViewById(R.id.passcode_lockSwitch) != null);
        assertTrue(PasscodeLock.verifyPasscode("1234"));

        // Back to the profile, the app goes to the background, and the auto-lock interval passes.
        settingsController.pause().stop().destroy();
        app.pause().stop();
        // Moves the recorded pause back by the interval plus one second, so on resume the elapsed
        // time is past the interval; with a 60000 ms interval, for example, the pause moves back
        // 61000 ms.
        PasscodeLock.lastPauseTime -= PasscodeLock.autoLockInterval + TimeUnit.SECONDS.toMillis(1);
        // Restarting and resuming the main screen runs its lock check, which now finds the
        // interval exceeded.
        app.restart().resume();
        View lock = main.findViewById(R.id.nav_passcodeContainer);
        Screen.await(() -> lock.getVisibility() == View.VISIBLE);
        // The PinCodeView is the lock container's first child, and its input field takes the typed
        // code.
        EditText code = ((PinCodeView) ((ViewGroup) lock).getChildAt(0)).getInput();
        code.setText("9999");
        assertEquals(View.VISIBLE, lock.getVisibility());
        // A wrong code clears the field and leaves the lock showing.
        assertEquals("", code.getText().toString());
        code.setText("1234");
        // The right code hides the lock entirely: GONE, not merely invisible.
        Screen.await(() -> lock.getVisibility() == View.GONE);

        // Turning it off asks for the code first.
        PasscodeActivty again = openSettings(main);
        // With a passcode already set, the screen asks for it first, and the switch appears only
        // after the right code is entered.
        Screen.await(() -> again.findViewById(R.id.passcode_edit) != null);
        ((EditText) again.findViewById(R.id.passcode_edit)).setText("1234");
        Screen.await(() -> again.findViewById(R.id.passcode_lockSwitch) != null);
        again.findViewById(R.id.passcode_lockRow).performClick();
        // An empty hash means no passcode is stored any more.
        assertEquals("", PasscodeLock.passcodeHash);
    }

    @Test
    public void passcodesThatDoNotMatchAreNotSaved() throws Exception {
        Customer.signIn();
        PasscodeActivty settings = openSettings(Customer.open(NavDrawerItem.PROFILE));
        settings.findViewById(R.id.passcode_lockRow).performClick();
        setPasscode(settings, "1234", "4321");
        assertEquals("Passcodes do not match", ((EditText) settings.findViewById(R.id.passcode_repeatEdit)).getError().toString());
        // The mismatch error is on the repeat field, and no hash has been stored.
        assertFalse(PasscodeLock.passcodeHash.length() > 0);
    }
}
