/*
 * Hosts the drawer screens and is the callback target for the fragments inside them. The store
 * list's filter and address results, the profile editors' results, taps on history orders and the
 * store page's lookups all arrive here, and each is routed by scanning the fragment manager. The
 * only state it keeps is the last search filter and the injected presenter.
 */
package com.mirotra.customer.core.main.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;
import com.mirotra.customer.core.base.activities.StoreSelectionCallback;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.history.adapters.HistoryAdapter;
import com.mirotra.customer.core.main.presenters.MainPresenter;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.profile.fragments.ProfileFragment;
import com.yumasoft.ypos.tilitesto.customer.R;

import reactive.Deferred;
import search.SearchCallbacks;

/**
 * The launcher: the drawer screen that opens on the home screen (or the menu), or on the drawer
 * item a notification names ("extra_show_profile"). After a forced sign-out PosAccount restarts it
 * with the error that caused it, which is shown once.
 */
public class MainActivity extends BaseNavDrawerActivity implements SearchCallbacks, HistoryAdapter.Listener,
        StoreSelectionCallback {

    public static final String EXTRA_SHOW_PROFILE = "extra_show_profile";
    /**
     * The presence of this extra alone decides whether the error dialog is shown; the dialog's
     * text comes from EXTRA_ERROR_CODE.
     */
    public static final String EXTRA_ERROR_CLASS_SIMPLE_NAME = "error_class_simple_name";
    public static final String EXTRA_ERROR_CODE = "error_code";

    /**
     * Assigned by injectMainActivity in onCreate; it is not private, so the injector can set it.
     */
    MainPresenter presenter;

    /**
     * Null until returnSearchFilter is first called; getSearchFilter returns it as is.
     */
    private StoreEntity searchFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createInitialFragment reads presenter, so injection comes before super.onCreate and
        // anything it triggers.
        Application.getSharedComponent().injectMainActivity(this);
        super.onCreate(savedInstanceState);
        // The message of the error that ended the session comes as "error_code".
        if (savedInstanceState == null && getIntent().getStringExtra(EXTRA_ERROR_CLASS_SIMPLE_NAME) != null) {
            String message = getIntent().getStringExtra(EXTRA_ERROR_CODE);
            setDialog(DialogHelper.showAlertDialog(this, getString(R.string.unexpected_error_title),
                    message != null ? message : getString(R.string.unexpected_error_details)));
        }
    }

    @Override
    protected Fragment createInitialFragment() {
        // When the extra is absent the presenter gets -1, the getIntExtra default; the fragment
        // comes from calling the chosen item's optionsFragment.
        NavDrawerItem item = presenter.getStartItem(getIntent().getIntExtra(EXTRA_SHOW_PROFILE, -1));
        return (Fragment) item.optionsFragment.call();
    }

    @Override
    protected String getScreenName() {
        return "MainActivity";
    }

    /**
     * The store filter chosen on the filter screen: kept for the store list, which is shown again.
     */
    public void returnSearchFilter(StoreEntity filter) {
        searchFilter = filter;
        // The filter reaches the fragment as JSON from the shared Gson under EXTRA_SEARCH_FILTER,
        // in the form a result intent would carry.
        Intent data = new Intent().putExtra(CommonConstants.EXTRA_SEARCH_FILTER, JsonUtils.getGson().toJson(filter));
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StoreListHolderFragment) {
                // The filter screen lies over the list in the list's own fragments.
                fragment.getChildFragmentManager().popBackStack();
                // The filter screen is popped before the result is delivered, and only the first
                // StoreListHolderFragment found receives it, with REQUEST_CODE_17 and RESULT_OK.
                fragment.onActivityResult(CommonConstants.REQUEST_CODE_17, RESULT_OK, data);
                return;
            }
        }
        // With no store list present, the activity's own back stack is popped instead, and the
        // filter is only kept in searchFilter.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The store list asked for the address picker's result through this screen: it is handed on to the
     * list; the profile's editors (profile, contacts, addresses) answer the profile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // && binds before ||, so a REQUEST_CODE_10 result reaches the store list and any
            // ProfileFragment, while every other code reaches only ProfileFragment instances.
            if (fragment instanceof StoreListHolderFragment && requestCode == CommonConstants.REQUEST_CODE_10
                    || fragment instanceof ProfileFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public StoreEntity getSearchFilter() {
        return searchFilter;
    }

    /** The store list's children ask for the presenter of the store list this screen shows. */
    @Override
    public StoreListPresenter getStoreListPresenter() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // The first attached fragment that implements SearchCallbacks answers; the loop sees
            // only fragments, never this activity, and returns null when none is found.
            if (fragment instanceof SearchCallbacks) {
                return ((SearchCallbacks) fragment).getStoreListPresenter();
            }
        }
        return null;
    }

    /** An order tapped in the history opens its details. */
    @Override
    public void onHistoryOrderSelected(OrderDto order) {
        // Only the order's id, store id and type are passed on to the details screen.
        Navigator.openOrderDetails(this, order.getId(), order.getStoreId(), order.orderType);
    }

    /** The store page (StoreFragment) shows the store of the menu it was opened from. */
    @Override
    public Deferred<StoreFullDto> getStoreDetails() {
        MenuHolderFragment menu = (MenuHolderFragment) getSupportFragmentManager().findFragmentByTag("MenuHolderFragment");
        // The store id comes from the fragment tagged "MenuHolderFragment"; when there is no such
        // fragment, getStore is called with null.
        return Application.getSharedComponent().storeRepository().getStore(menu != null ? menu.getPresenter().getState().getStoreId() : null);
    }

    @Override
    public String getStoreTitle() {
        MenuHolderFragment menu = (MenuHolderFragment) getSupportFragmentManager().findFragmentByTag("MenuHolderFragment");
        StoreFullDto store = menu != null ? menu.getPresenter().getState().getStore() : null;
        // Empty rather than null when there is no menu fragment or no loaded store.
        return store != null ? store.name : "";
    }
}
