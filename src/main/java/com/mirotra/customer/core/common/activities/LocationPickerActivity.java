/*
 * Activity that shows a location picker. It builds either a map-based or a plain picker fragment
 * depending on an app-config flag, and adds a back button after creation. On back it either moves
 * to the background or behaves normally.
 */
package com.mirotra.customer.core.common.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.fragments.LocationPickerFragment;
import com.mirotra.customer.core.common.fragments.MapLocationPickerFragment;
import com.mirotra.customer.core.common.helpers.PasscodeLock;

public class LocationPickerActivity extends BaseActivity {

    private static final String TAG = "LocationPickerActivity";


    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected Fragment createInitialFragment() {
        // Checked each time the initial fragment is built; true gives the map picker.
        if (Application.getSharedComponent().getAppConfig().isMapPickerEnabled()) {
            return MapLocationPickerFragment.newInstance();
        } else {
            return LocationPickerFragment.newInstance();
        }
    }

    @Override
    public void onBackPressed() {
        // While the passcode lock is set, back moves the whole task behind other apps instead of
        // closing this screen.
        if (PasscodeLock.isAppLocked) {
            this.moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton();
    }

}
