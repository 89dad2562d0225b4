package com.mirotra.customer.core.common.helpers;

import android.app.Activity;
import android.content.Intent;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.models.NavDrawerItem;

/**
 * The screen to open from the drawer's sign-in/sign-out row once the drawer has closed: signed in,
 * the profile (where the customer signs out or removes the account); signed out, the sign-in.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static Intent getScreen(Activity activity) {
        if (PosAccount.isLogged()) {
            return new Intent().setClassName(activity, Navigator.MAIN_ACTIVITY)
                    .putExtra(CommonConstants.EXTRA_SHOW_PROFILE, NavDrawerItem.PROFILE.navDrawerId)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return new Intent().setClassName(activity, Navigator.AUTH_ACTIVITY);
    }
}
