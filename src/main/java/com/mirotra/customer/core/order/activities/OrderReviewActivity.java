/*
 * Activity that holds the review screen and needs no injection. ReviewFragment is created without
 * arguments and reads its values from this activity's extras.
 */
package com.mirotra.customer.core.order.activities;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.order.base.OrderBaseActivity;
import com.mirotra.customer.core.order.fragments.ReviewFragment;

/**
 * Rates a finished order: holds the review screen (ReviewFragment), which reads the order id and
 * whether the review can still be changed from this screen's extras ("order_id", "is_editable").
 */
public class OrderReviewActivity extends OrderBaseActivity {

    @Override
    protected Fragment createInitialFragment() {
        return ReviewFragment.newInstance();
    }

    @Override
    protected void injectDependencies(AppComponent sharedComponent) {
        // Nothing to inject: the review screen works through its view model.
    }

    /**
     * The review went through: back to where the user came from, telling it so.
     */
    public void onReviewSubmitted() {
        // RESULT_OK is set before finish so the caller gets it in onActivityResult; the result
        // carries no data.
        setResult(RESULT_OK);
        finish();
    }
}
