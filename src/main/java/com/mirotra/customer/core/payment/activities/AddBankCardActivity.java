/*
 * Hosts the add-card web view screen in the navigation-drawer base activity. The base class gets
 * its first fragment from createInitialFragment, which is built from the store id in the launching
 * intent, and onCreate sets the screen title.
 */
package com.mirotra.customer.core.payment.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment;
import com.yumasoft.ypos.tilitesto.customer.R;

public final class AddBankCardActivity extends BaseNavDrawerActivity {

    private final String screenName = "AddBankCardActivity";

    public final static int INITIAL_STATE = 0;

    @Override
    protected Fragment createInitialFragment() {
        // This is null when the launching intent has no "extra_store_id" extra, and the null is
        // passed to the fragment factory as it is.
        String storeId = getIntent().getStringExtra("extra_store_id");
        return WebViewAddCardFragment.FACTORY.createFragment(storeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_bank_card_title));
    }

    @Override
    protected String getScreenName() {
        return screenName;
    }
}
