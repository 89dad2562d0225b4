/*
 * Decides what the drawer's sign-in/sign-out row does. When signed in, it shows the logout dialog
 * and returns null; when signed out, it returns an explicit sign-in intent.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Activity;
import android.content.Intent;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.activities.BaseActivity;

/**
 * The screen to open from the drawer's sign-in/sign-out row once the drawer has closed: signed in,
 * none (the row signs the customer out after the app's "Are you sure?"); signed out, the sign-in.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static Intent getScreen(Activity activity) {
        if (PosAccount.isLogged()) {
            // activity must be a BaseActivity for this cast, and callers must handle the null
            // result.
            DialogHelper.showLogoutDialog((BaseActivity) activity);
            return null;
        }
        return new Intent().setClassName(activity, Navigator.AUTH_ACTIVITY);
    }
}
