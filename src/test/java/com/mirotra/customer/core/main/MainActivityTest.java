/*
 * Drives MainActivity under Robolectric against the server that BackendRule runs, first as a
 * signed-out and then as a signed-in customer. Helpers build and settle the activity (start),
 * point an intent at a drawer section (section), register and store an account (signIn) and read
 * what the fragment holder shows (shown). The tests use them to check the launcher entry, every
 * drawer row, the bottom bar, the notification and error extras, and a session screen visited
 * while signed out. Tests that sign in start a new MainActivity afterwards rather than reuse the
 * signed-out one.
 */
package com.mirotra.customer.core.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.tilitesto.customer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import authtokens.AuthTokens;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The main screen as the launcher, the drawer, the bottom bar and a notification open it, against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private static String shown(MainActivity activity) {
        // Collects only the texts under R.id.fragmentHolder; checks use contains, so any match
        // anywhere inside that view counts.
        return Screen.texts(activity.findViewById(R.id.fragmentHolder));
    }

    private static MainActivity start(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume; Screen.run(500) then lets
        // delayed work scheduled within 500 ms run before the caller inspects the screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screen.run(500);
        return activity;
    }

    private static Intent section(NavDrawerItem item) {
        // Builds an intent of the kind a notification sends: it names the drawer section by its
        // navDrawerId under EXTRA_SHOW_PROFILE, the same extra LegalTest finds on the legal
        // entry's intent.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_SHOW_PROFILE, item.navDrawerId);
    }

    private static void signIn() throws Exception {
        // Registers the test customer through the account API and stores the returned tokens as a
        // PosAccount, which is the signed-in state isLogged reports; a failed call leaves body()
        // null and the chain throws.
        AuthTokens tokens = new AuthTokens(CertificateUtils.getAccountApi().register(new RegisterRequestDto(
                "ann@example.com", "secret1", "Ann", "Lee", "+15550100", null, null,
                RegistrationSource.UNKNOWN, false, null)).execute().body().result);
        PosAccount.addAccount(new PosAccount("ann"), tokens, RuntimeEnvironment.getApplication());
    }

    /** Taps each drawer entry by its label and waits for the text that section shows. */
    private static void tapEachDrawerEntry(MainActivity activity, Map<String, String> sections) throws InterruptedException {
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        // Entries are visited in the map's iteration order, which the callers' LinkedHashMap keeps
        // as insertion order.
        for (Map.Entry<String, String> section : sections.entrySet()) {
            // Screen.tap reports false when no row with that label is found; the first attempt
            // covers rows that are already visible.
            if (!Screen.tap(drawer, section.getKey())) {
                // The last rows show once the drawer is scrolled down.
                drawer.scrollToPosition(drawer.getAdapter().getItemCount() - 1);
                Screen.run(100);
                // The label is the failure message, naming the row that was still missing after
                // the scroll.
                assertTrue(section.getKey(), Screen.tap(drawer, section.getKey()));
            }
            try {
                Screen.await(() -> shown(activity).contains(section.getValue()));
            } catch (AssertionError e) {
                // A timeout is rethrown with the label and the holder's current text, so the
                // failure shows which section opened wrong and what it showed instead.
                throw new AssertionError(section.getKey() + " shows: " + shown(activity), e);
            }
        }
    }

    @Test
    public void launcherOpensTheHomeScreenWithTheServersContent() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The launcher intent is resolved the way the system resolves it, so the test fails if
        // MainActivity is not the manifest's launcher activity; get(0) throws if nothing matches.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        // setClassName makes the intent explicit, naming the activity the query resolved.
        MainActivity activity = start(launcher.setClassName(app, info.activityInfo.name));
        // A store name and a news title must both appear, so the home screen has to load both
        // kinds of content from the server.
        Screen.await(() -> shown(activity).contains("Corner Cafe") && shown(activity).contains("Harbour Grill is open"));
        assertTrue(Screen.texts(activity.findViewById(R.id.left_drawer)).contains(activity.getString(R.string.sign_in_button)));
    }

    @Test
    public void everyDrawerSectionOpensSignedOutAndSignedIn() throws Exception {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Map<String, String> sections = new LinkedHashMap<>();
        // Each key is a drawer label and each value a text its section shows; signed out,
        // Promotions shows the not-logged-in message.
        sections.put("Menu", "Coffee");
        sections.put("Delivery zones", "Delivery zones");
        sections.put("Promotions", "User is not logged in");
        sections.put("News", "Harbour Grill is open");
        sections.put("About", "Terms of use");
        sections.put("Home", "Corner Cafe");
        tapEachDrawerEntry(activity, sections);
        // The sign-in row is the drawer's last, below the tenant's Regions row and the sections.
        RecyclerView drawer = activity.findViewById(R.id.left_drawer);
        drawer.scrollToPosition(drawer.getAdapter().getItemCount() - 1);
        Screen.run(100);
        // Signed out, the sign-in row starts AuthActivity; getNextStartedActivity reads that
        // intent without running it.
        assertTrue(Screen.tap(drawer, activity.getString(R.string.sign_in_button)));
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // From here the stored account is signed in, so a new MainActivity is built to get the
        // signed-in drawer.
        signIn();
        MainActivity signedIn = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        sections.clear();
        // Signed in, the drawer adds account sections, and Promotions now shows the customer's
        // promotion instead of the sign-in message.
        sections.put("Order history", "My orders");
        sections.put("Profile", "Ann");
        sections.put("Messages", "Welcome");
        sections.put("Promotions", "Fifth coffee free");
        tapEachDrawerEntry(signedIn, sections);
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    public void bottomBarOpensItsSections() throws Exception {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View root = activity.getWindow().getDecorView();
        assertTrue(Screen.tap(root, "Menu"));
        Screen.await(() -> shown(activity).contains("Corner Cafe"));
        // Map and Promotions start the main screen over at their section.
        // The bottom bar's Promotions (the home screen's promotions block is titled so too).
        assertTrue(Screen.tap(activity.findViewById(R.id.compose_view), "Promotions"));
        // The started intent is built into a new MainActivity to see which section it opens.
        Intent promotions = shadowOf(activity).getNextStartedActivity();
        MainActivity promo = start(promotions);
        Screen.await(() -> shown(promo).contains("User is not logged in"));
        // Profile needs a session: signed out it opens the sign-in screen.
        assertTrue(Screen.tap(root, "Profile"));
        // root still refers to the first activity's window, so this tap goes to the signed-out
        // screen.
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        signIn();
        MainActivity signedIn = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(Screen.tap(signedIn.getWindow().getDecorView(), "Profile"));
        Screen.await(() -> shown(signedIn).contains("Ann"));
    }

    @Test
    public void notificationOpensItsSectionAndASignOutErrorShowsOnce() throws Exception {
        // An intent with the NEWS drawer id opens straight at the news list, as a notification
        // would.
        MainActivity news = start(section(NavDrawerItem.NEWS));
        Screen.await(() -> shown(news).contains("Harbour Grill is open"));

        // The two error extras give the error type and its text; setup() must show that text in a
        // dialog.
        Intent afterSignOut = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_ERROR_CLASS_SIMPLE_NAME, "PosErrorContainer")
                .putExtra(MainActivity.EXTRA_ERROR_CODE, "Session expired");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, afterSignOut).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(Screen.texts(dialog.getWindow().getDecorView()).contains("Session expired"));
        dialog.dismiss();
        // recreate() runs the activity again with the same intent; the assertion passes when the
        // latest dialog is still the dismissed one or a newer one is not showing, so the error
        // shows only once.
        controller.recreate();
        assertFalse(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSignedOutVisitToASessionScreenLeavesSignInWorking() throws Exception {
        // PasscodeActivty starts without a session, and Screen.run(1000) gives its delayed work,
        // such as the session check run 300 ms after a screen starts, time to finish before
        // signing in.
        Robolectric.buildActivity(PasscodeActivty.class).setup();
        Screen.run(1000);
        signIn();
        // isLogged must report the account that signIn just stored, even after that signed-out
        // visit.
        assertTrue(PosAccount.isLogged());
    }
}
