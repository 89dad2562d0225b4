package com.mirotra.customer.core.common.helpers;

import android.app.Activity;
import android.content.Intent;

/** The screen to open from the drawer's sign-in/sign-out row once the drawer has closed. */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static Intent getScreen(Activity activity) {
        return new Intent().setClassName(activity, Navigator.AUTH_ACTIVITY);
    }
}
