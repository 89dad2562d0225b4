/*
 * Hosts the profile editor and shows a back button. The editor gets the "profile" string from the
 * launch extras, or null when there are no extras. Crop-photo results that land on this activity
 * are forwarded to the fragment currently shown.
 */
package com.mirotra.customer.core.profile.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.profile.fragments.ProfileEditFragment;

public class EditProfileActivity extends BaseActivity {

    private static final String screenTag = "EditProfileActivity";

    @Override
    protected Fragment createInitialFragment() {
        return ProfileEditFragment.newInstance(getIntent().getExtras() != null ? getIntent().getExtras().getString("profile") : null);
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

    /** The editor starts the crop from this activity; its result goes back to the editor. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment editor = getCurrentFragment();
        // Only the crop request is forwarded, and only while a fragment is shown; results for
        // other request codes go no further than the base class.
        if (requestCode == CommonConstants.REQUEST_CROP_PHOTO && editor != null) {
            editor.onActivityResult(requestCode, resultCode, data);
        }
    }

}
