/*
 * Home screen built on the navigation drawer base activity: it shows the home fragment as its
 * first content and may take its title from the launching intent.
 */
package com.mirotra.customer.core.homescreen.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.homescreen.fragments.HomeFragment;

public class HomeScreenActivity extends BaseNavDrawerActivity {

    private static final String SCREEN_NAME = "HomeScreenActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mTitle = getIntent().getStringExtra("ex_home_screen_name");
        // A missing or empty extra leaves the default title in place; only a non-empty string
        // replaces it.
        if(!TextUtils.isEmpty(mTitle))
            this.setTitle(mTitle);
    }

    @Override
    protected Fragment createInitialFragment() {
        return HomeFragment.newInstance();
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }
}
