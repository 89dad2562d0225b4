/*
 * Shows the add-info fragment inside the navigation-drawer base activity. The fragment calls
 * finishWithSuccess to close the screen with RESULT_OK and no result data.
 */
package com.mirotra.customer.core.profile.activities;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.profile.fragments.AddInfoFragment;

public class AddInfoActivity extends BaseNavDrawerActivity {

    private final static String screenTag = "AddInfoActivity";

    @Override
    protected Fragment createInitialFragment() {
        return AddInfoFragment.newInstance();
    }

    @Override
    protected String getScreenName() {
        return screenTag;
    }

    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
