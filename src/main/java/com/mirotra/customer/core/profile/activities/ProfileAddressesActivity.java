/*
 * Shows the saved-address list with a back button. Every activity result is passed to the fragment
 * currently shown after the base class has seen it. Unlike the profile editor, no request code is
 * filtered here, so the list receives whatever result arrives.
 */
package com.mirotra.customer.core.profile.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.profile.fragments.ProfileAddressesFragment;

public class ProfileAddressesActivity extends BaseActivity {

    private static final String screenTag = "ProfileAddressesActivity";

    @Override
    protected Fragment createInitialFragment() {
        return ProfileAddressesFragment.newInstance();
    }

    @Override
    protected String getScreenName() {
        return screenTag;
    }

    @Override
    public boolean isPasscodeSupported() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBackButton();
    }

    /** The address screen this one opened answers here: the list hears of it and reloads. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getCurrentFragment();
        // A result that arrives while no fragment is attached is dropped.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
