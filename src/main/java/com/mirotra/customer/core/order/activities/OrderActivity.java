/*
 * Activity for one order. It builds OrderHolderFragment from seven intent extras, leaves injection
 * to that fragment, and routes back presses, activity results and presenter lookups to it.
 */
package com.mirotra.customer.core.order.activities;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.order.base.OrderBaseActivity;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.presenters.HistoryOrderView;

import host.OrderHost;

/**
 * Shows one order (a draft being put together or a placed one) on its own screen: it holds the
 * order screen (OrderHolderFragment) built from the intent's extras, and gives the order's child
 * screens the order presenter.
 */
public class OrderActivity extends OrderBaseActivity implements OrderHost {

    /**
     * Extra keys that callers must use when starting this screen; each one is read only in
     * createInitialFragment.
     */
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_STORE_ID = "store_id";
    public static final String EXTRA_ORDER_VIEW_TYPE = "orderViewType";
    public static final String EXTRA_REPEAT_ORDER = "repeat_order";
    public static final String EXTRA_VD_ID = "vd_id";
    public static final String EXTRA_OPEN_CHECKOUT = "open_checkout";
    public static final String EXTRA_FROM_PAYMENT = "from_payment";

    @Override
    protected Fragment createInitialFragment() {
        Intent intent = getIntent();
        // Missing extras default to null ids, view type 1 and false flags. All seven go to
        // newInstanceFromPayment, including whether the screen was opened after a payment.
        return OrderHolderFragment.newInstanceFromPayment(
                intent.getStringExtra(EXTRA_ORDER_ID),
                intent.getStringExtra(EXTRA_STORE_ID),
                intent.getIntExtra(EXTRA_ORDER_VIEW_TYPE, 1),
                intent.getBooleanExtra(EXTRA_REPEAT_ORDER, false),
                intent.getStringExtra(EXTRA_VD_ID),
                intent.getBooleanExtra(EXTRA_OPEN_CHECKOUT, false),
                intent.getBooleanExtra(EXTRA_FROM_PAYMENT, false));
    }

    @Override
    protected void injectDependencies(AppComponent sharedComponent) {
        // The order screen builds its own component (OrderComponentImpl) when it is created.
    }

    /** Back leaves the order screen's own screens (an editor, the order) before the screen itself. */
    @Override
    public void onBackPressed() {
        Fragment holder = getCurrentFragment();
        // A child entry is popped only when the activity's own back stack is empty and the holder
        // has one. For example, an editor opened inside the order closes and the order stays.
        // Otherwise normal back handling runs, which may close the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && holder != null
                && holder.getChildFragmentManager().getBackStackEntryCount() > 0) {
            holder.getChildFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    /** The order screen's requests (a new address, a refresh, a contact check) answer this screen: handed on to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getCurrentFragment();
        // Only an OrderHolderFragment receives the result; any other current fragment gets nothing
        // from here.
        if (fragment instanceof OrderHolderFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public HistoryOrderView getPresenter() {
        Fragment fragment = getCurrentFragment();
        return fragment instanceof OrderHolderFragment ? ((OrderHolderFragment) fragment).getPresenter() : null;
    }
}
