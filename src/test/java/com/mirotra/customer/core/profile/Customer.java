/*
 * Shared helpers for the profile tests. signIn registers a fixed customer over the account API and
 * stores the returned tokens through PosAccount.addAccount. open builds MainActivity on a drawer
 * item, and next builds whichever activity another one last asked to start. find and withText
 * locate visible views by a predicate or by exact text. Registration goes over the network client,
 * so it needs a BackendRule running in the calling test.
 */
package com.mirotra.customer.core.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.main.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

import authtokens.AuthTokens;
import responses.RegisterResponse;

/**
 * What the profile, message and promo tests share: a customer registered on the backend stand-in
 * and signed in as the sign-in screen does it (PosAccount.addAccount with the server's tokens),
 * the main screen opened on a drawer item, and a view found by what it shows.
 */
public final class Customer {

    /**
     * The phone given at registration and also the name the account is stored under, so tests look
     * the customer up on the backend by it.
     */
    public static final String PHONE = "+15550100";

    private Customer() {
    }

    /** Returns the tokens stored. */
    public static AuthTokens signIn() throws Exception {
        // Email, password, first and last name and PHONE are set; every other field is null,
        // UNKNOWN or false.
        RegisterResponse response = CertificateUtils.getAccountApi().register(new RegisterRequestDto("ann@example.com",
                "secret1", "Ann", "Lee", PHONE, null, null, RegistrationSource.UNKNOWN, false, null)).execute().body();
        PosAccount.addAccount(new PosAccount(PHONE), response.result, RuntimeEnvironment.getApplication());
        return response.result;
    }

    /** The main screen as a notification or the drawer opens it on the given item. */
    public static MainActivity open(NavDrawerItem item) {
        // The extra carries the drawer item's id, so the same extra opens any item, not only the
        // profile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_SHOW_PROFILE, item.navDrawerId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Starts the activity the given one asked for last, with the intent it passed. */
    public static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call to next moves on to
        // the following start request.
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion rather than as a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** The first shown view below root that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        // A view that is invisible or gone is skipped together with all its children, even if it
        // would match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth first through children in index order and returns the first match, so
            // a match higher in the tree wins over a deeper one.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view whose text is the given one, or null. */
    public static View withText(Activity activity, String text) {
        // contentEquals compares characters whatever the CharSequence type, so styled text still
        // matches, while partial text never does.
        return find(activity.getWindow().getDecorView(),
                v -> v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()));
    }
}
