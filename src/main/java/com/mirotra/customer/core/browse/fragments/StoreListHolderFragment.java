/*
 * Runs the store browsing screen. It binds a toolbar with a search field, a filter badge, a
 * favorites button and a list/map toggle, and it hosts child fragments that it finds by tag. User
 * input goes to the injected presenter. Debounced search text, filter results and favorite toggles
 * use the region-scoped presenter calls when mapMode is set and a map child exists. Results coming
 * back from the presenter through the StoreListView methods are passed on to every tagged child
 * whose view exists. mapMode is the shared state: the toggle flips it, it is saved with the
 * instance state and restored in onViewCreated. onCreate must inject the presenter before any
 * callback runs.
 */
package com.mirotra.customer.core.browse.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.browse.injection.components.BrowseComponentBuilder;
import com.mirotra.customer.core.browse.injection.components.StoreListComponent;
import com.mirotra.customer.core.browse.injection.modules.StoreListModule;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.push.PushNotificationHub;
import com.mirotra.customer.core.common.utils.Debouncer;
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneGoogleMapFragment;
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneYandexMapFragment;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import storelist.AppBarDragCallback;
import storelist.StoreListView;
import storelist.StoreMapFragment;

import callbacks.StoreListCallbacks;
import search.SearchCallbacks;
import reactive.LocationSource;

import storelists.StoreListResponse;

/**
 * Serves as the presenter's view and as the callback target for child fragments, search and
 * mobile-payment pushes.
 */
public class StoreListHolderFragment extends NavigationFragment implements StoreListCallbacks, StoreListView, SearchCallbacks, PushNotificationHub.MobilePaymentListener {

    private static final String TAG = "StoreListHolderFragment";

    /**
     * Built only when null, so a second onCreate on the same instance reuses the existing graph
     * and just injects again.
     */
    private StoreListComponent component;

    /**
     * Null until component.inject runs in onCreate.
     */
    @Inject
    StoreListPresenter presenter;

    /**
     * Bundle key for mapMode, written in onSaveInstanceState and read in onViewCreated.
     */
    public static final String MAP_VIEW_ARG = "is_map_view";

    private AppBarLayout appBarLayout;
    private SearchView searchView;

    /**
     * Local copy of the loaded stores: onStoresLoaded replaces it and onMoreStoresLoaded appends
     * to it.
     */
    private final List<StoreLessDto> stores = new ArrayList<>();
    /**
     * The same object is passed with every Debouncer.debounce call from the query listener.
     */
    private final Object searchLock = new Object();
    /**
     * True while the map replaces the list; it decides whether search, filter and favorites calls
     * are scoped to the map's visible region.
     */
    private boolean mapMode;

    private Toolbar toolbar;
    private TextView filterCountView;
    private View favoriteButton;
    private ImageView favoriteIcon;
    private ImageView filterIcon;
    private View searchPanel;

    @Override
    protected void onViewReady(View view) {
        searchPanel = findViewById(R.id.searchPanelView);
        appBarLayout = findViewById(R.id.searchPanelParent);
        // Hides the keyboard once the app bar fully collapses; see onAppBarOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);


        // The cast requires the app bar's parent to be a CoordinatorLayout. If the layout declared
        // no behavior, a new AppBarLayout.Behavior is created so the drag callback can still be
        // attached, and setLayoutParams applies it again.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior == null) {
            behavior = new AppBarLayout.Behavior();
        }
        behavior.setDragCallback(new AppBarDragCallback());
        params.setBehavior(behavior);
        appBarLayout.setLayoutParams(params);

        searchView = findViewById(R.id.searchView);

        // Recolors the SearchView's own close button and text field, which are looked up by their
        // view ids.
        ImageView closeIcon = searchView.findViewById(com.yalantis.ucrop.R.id.search_close_btn);
        closeIcon.getDrawable().setColorFilter(getResources().getColor(R.color.search_color), PorterDuff.Mode.MULTIPLY);
        EditText textView = searchView.findViewById(com.yalantis.ucrop.R.id.search_src_text);
        textView.setTextColor(getResources().getColor(R.color.text_color));
        textView.setHintTextColor(getResources().getColor(R.color.search_color));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Uses a region search only in map mode when the map child exists and already reports
            // a visible region. In map mode before the map has a region, a plain search runs.
            private void search(String query) {
                StoreMapFragment storeMapFragment = (StoreMapFragment) findFragmentByTag("StoreListOnMapFragment");
                if (mapMode && storeMapFragment != null && storeMapFragment.getVisibleRegion() != null) {
                    presenter.searchInRegion(query, storeMapFragment.getVisibleRegion());
                } else {
                    presenter.search(query);
                }
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Each keystroke schedules a search 700 ms later under the shared searchLock. The
                // query is sent from the debounced callback, not here, and returning true marks
                // the change as handled.
                Debouncer.debounce(() -> search(newText), 700, searchLock);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; text changes
                // alone start searches.
                return false;
            }
        });

        toolbar = findViewById(R.id.app_toolbar);
        filterCountView = findViewById(R.id.toolbar_filterCount);
        filterIcon = findViewById(R.id.toolbar_filter);
        filterIcon.setImageDrawable(DrawableUtils.getTintedDrawableRes(2131231091, R.color.icon_color_primary));
        favoriteIcon = findViewById(R.id.favoriteButtonIcon);
        favoriteButton = findViewById(R.id.favoriteButton);
        setOnClickListener2(R.id.filterButton, this::onFilterClicked);
        setOnClickListener2(R.id.favoriteButton, this::onFavoriteClicked);
        setOnClickListener2(R.id.app_toolbar, this::onToolbarClicked);

    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // True only when the app bar is fully collapsed. With a scroll range of 200, an offset of
        // -200 gives 0 and hides the keyboard, while -150 gives -50 and does nothing.
        if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
            hideKeyboard();
        }
    }

    private void onFilterClicked(View view) {
        presenter.onFilterClicked();
    }

    private void onFavoriteClicked(View view) {
        // The favorite button toggles the favorites filter and follows the same map-mode rule as
        // search.
        refreshMapStores();
    }

    private void onToolbarClicked(View view) {
        // In map mode a tap on the toolbar does nothing; in list mode it opens the address flow.
        if (!mapMode) {
            presenter.onAddressClicked();
        }
    }

    private void refreshMapStores() {
        StoreMapFragment storeMapFragment = (StoreMapFragment) findFragmentByTag("StoreListOnMapFragment");
        // Uses the region scope when mapMode is set and the map child is found. The visible region
        // is passed as the child returns it.
        if (mapMode && storeMapFragment != null) {
            presenter.toggleFavoritesInRegion(storeMapFragment.getVisibleRegion());
        } else {
            presenter.toggleFavorites();
        }
    }

    @Override
    public void onReloadRequested() {

        // Nothing is forwarded before this fragment's view exists; after that, each tagged child
        // is told only if its own view is created.
        if (!isViewCreated()) return;

        StoreMapFragment storeMapFragment = (StoreMapFragment) findFragmentByTag("StoreListOnMapFragment");
        if (storeMapFragment != null && storeMapFragment.isViewCreated()) {
            storeMapFragment.onReloadRequested();
        }
        StoreMapFragment storeListFragment = (StoreMapFragment) findFragmentByTag("StoreListFragment");
        if (storeListFragment != null && storeListFragment.isViewCreated()) {
            storeListFragment.onReloadRequested();
        }
    }

    /**
     * Switches between list and map. Leaving map mode shows the existing list child and tells the
     * presenter. Entering map mode collapses the app bar without animation. If a delivery-zone map
     * child is already present under either tag, a new instance replaces it. Otherwise the app
     * config picks Yandex or Google, and that map is shown or added under its own tag.
     */
    private void onMapToggleClicked(ImageView imageView, View b) {
        DeliveryZoneYandexMapFragment yandexMapFragment = (DeliveryZoneYandexMapFragment) findFragmentByTag("DeliveryZoneYandexMapFragment");
        if (mapMode) {
            showExistingFragment("StoreListFragment");
            getPresenter().onListModeSelected();
        } else {
            appBarLayout.setExpanded(false, false);
            if (findFragmentByTag("DeliveryZoneYandexMapFragment") != null) {
                replaceFragmentFadeBack(DeliveryZoneYandexMapFragment.newInstanceWithMenu(true), "");
            } else if (findFragmentByTag("DeliveryZoneGoogleMapFragment") != null) {
                replaceFragmentFadeBack(DeliveryZoneGoogleMapFragment.newInstance(true), "");
            } else {
                if (Application.getInstance().getAppConfig().isYandexMapEnabled()) {
                    showOrAddFragment(DeliveryZoneYandexMapFragment.newInstanceWithMenu(true), "DeliveryZoneYandexMapFragment");
                } else {
                    showOrAddFragment(DeliveryZoneGoogleMapFragment.newInstance(true), "DeliveryZoneGoogleMapFragment");
                }
            }
        }
        // Flipped only after the fragment change, so the checks above see the old mode.
        mapMode = !mapMode;
        // In map mode the subtitle is cleared and the icon shows the list glyph, the way back. In
        // list mode the edit subtitle and the map glyph return.
        toolbar.setSubtitle(mapMode ? null : getString(R.string.edit));
        imageView.setImageDrawable(mapMode ? DrawableUtils.getTintedDrawableRes(R.drawable.ic_list_black, R.color.icon_color_primary) : DrawableUtils.getTintedDrawableRes(R.drawable.ic_map_black, R.color.icon_color_primary));
    }

    @Override
    public void onLocationChanged(PosLocation location) {

        // Needs both this view and a host activity, because the title is set on the activity.
        if (!isViewCreated() || getActivity() == null) return;

        toolbar.setSubtitle(mapMode ? null : getString(R.string.edit));

        // The title falls back in order: the address description, then the formatted coordinates,
        // then the unspecified-address string for a null location.
        if (location != null) {
            if (!TextUtils.isEmpty(location.addressDescription)) {
                getActivity().setTitle(location.addressDescription);
            } else {
                String s = DateFormatter.formatCoordinates(location.latitude, location.longitude);
                getActivity().setTitle(s);
            }
        } else {
            getActivity().setTitle(R.string.unspecified_address);
        }
    }

    @Override
    public StoreListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onStoreSelected(StoreLessDto store) {

        // Selection goes to both children, and each one is checked separately, so one missing
        // child does not block the other.
        StoreMapFragment storeMapFragment = (StoreMapFragment) findFragmentByTag("StoreListOnMapFragment");
        if (storeMapFragment != null && storeMapFragment.isViewCreated()) {
            storeMapFragment.onStoreSelected(store);
        }

        StoreMapFragment storeListFragment = (StoreMapFragment) findFragmentByTag("StoreListFragment");
        if (storeListFragment != null && storeListFragment.isViewCreated()) {
            storeListFragment.onStoreSelected(store);
        }
    }

    @Override
    public void setSearchQuery(String query) {
        // A null query compares as empty. setQuery runs only on a real change, because setting the
        // text also fires onQueryTextChange and would schedule another search. Passing false means
        // it does not submit.
        if (!TextUtils.equals(searchView.getQuery(), query != null ? query : "")) {
            searchView.setQuery(query, false);
        }
    }

    @Override
    public void setFavoriteActive(boolean value) {
        // The icon is red when active and light grey otherwise. Its visibility depends only on the
        // favorites flag in the app config, not on value.
        Drawable d = DrawableUtils.getTintedDrawableRes(R.drawable.ic_favorite_new, value ? android.R.color.holo_red_light : R.color.grey_light);
        favoriteIcon.setImageDrawable(d);
        favoriteIcon.setVisibility(Application.getInstance().getAppConfig().isFavoritesEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFilterCount(int count) {
        // The badge is hidden with alpha instead of visibility, so it keeps its layout space. For
        // example, 3 shows "3", while 0 or a negative count hides it and leaves the old text.
        if (count > 0) {
            filterCountView.setAlpha(1);
            filterCountView.setText(String.valueOf(count));
        } else {
            filterCountView.setAlpha(0);
        }
    }

    @Override
    public void setFavoriteVisible(boolean value) {
        this.favoriteButton.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable throwable) {
        // ApiHelper turns the throwable into a user-facing message, which is shown as a toast.
        Toasts.showToast(getContext(), ApiHelper.buildErrorMessage(throwable, getContext()).getMessage());
    }

    @Override
    public void onLocationPicked(PosLocation location) {
        //no op
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public int getPageSize() {

        // Reads the page size from the list child. It falls back to 20 when the list child is
        // absent or of another type.
        Fragment fragment = findFragmentByTag("StoreListFragment");
        if (fragment instanceof StoreListFragment) {
            return ((StoreListFragment) fragment).getPageSize();
        }

        return 20;
    }

    @Override
    public void openAddressPicker(PosLocation initialLocation) {
        // onActivityResult handles REQUEST_CODE_10 by passing the chosen location to
        // presenter.onAddressPicked.
        Navigator.openAddressPicker(getActivity(), initialLocation, CommonConstants.REQUEST_CODE_10);
    }

    @Override
    public boolean isMapMode() {
        return mapMode;
    }

    @Override
    public LocationSource createLocationSource() {
        // Creates a new location source bound to the host activity, with PosLocation's constructor
        // as the factory for its values.
        return Application.getInstance().getLocationManager().createLocationSource(getActivity(), PosLocation::new);
    }


    @Override
    public void onMobilePaymentChanged() {
        // The hub calls this between registration in onViewCreated and removal in onDestroyView.
        // It reloads with the visible region in map mode when the map child exists, and with null
        // otherwise.
        if (!isViewCreated()) return;

        StoreMapFragment fragment = (StoreMapFragment) findFragmentByTag("StoreListOnMapFragment");
        presenter.reloadForMobilePayment(mapMode && fragment != null ? fragment.getVisibleRegion() : null);
    }

    @Override
    public void onMoreStoresLoaded(List<StoreLessDto> stores) {

        if (!isViewCreated()) return;

        // Appends to the local list, then gives each child only the new page, not the whole list.
        this.stores.addAll(stores);
        StoreMapFragment storeMapFragment = (StoreMapFragment) findFragmentByTag("StoreListOnMapFragment");
        if (storeMapFragment != null && storeMapFragment.isViewCreated()) {
            storeMapFragment.onMoreStoresLoaded(stores);
        }

        StoreMapFragment storeListFragment = (StoreMapFragment) findFragmentByTag("StoreListFragment");
        if (storeListFragment != null && storeListFragment.isViewCreated()) {
            storeListFragment.onMoreStoresLoaded(stores);
        }
    }

    @Override
    public void onStoresLoaded(StoreListResponse response) {

        if (!isViewCreated()) return;

        // Replaces the local list, then hands the full response to each child.
        stores.clear();
        stores.addAll(response.stores);
        StoreMapFragment storeMapFragment = (StoreMapFragment) findFragmentByTag("StoreListOnMapFragment");
        StoreMapFragment storeListFragment = (StoreMapFragment) findFragmentByTag("StoreListFragment");

        if (storeMapFragment != null && storeMapFragment.isViewCreated()) {
            storeMapFragment.onStoresLoaded(response);
        }
        if (storeListFragment != null && storeListFragment.isViewCreated()) {
            storeListFragment.onStoresLoaded(response);
        }
    }

    @Override
    public void onStoresError(Throwable t) {
        if (!isViewCreated()) return;
        // The error goes to the chosen map child and to the list child, each only if its view is
        // created.
        StoreMapFragment storeMapFragment = (StoreMapFragment) findFragmentByTag("StoreListOnMapFragment");
        // With Yandex maps enabled, the Yandex map fragment is used instead of the Google-tagged
        // one.
        if (Application.getInstance().getAppConfig().isYandexMapEnabled()) {
            storeMapFragment = (StoreMapFragment) findFragmentByTag("StoreListOnYandexMapFragment");
        }

        StoreMapFragment storeListFragment = (StoreMapFragment) findFragmentByTag("StoreListFragment");
        if (storeMapFragment != null && storeMapFragment.isViewCreated()) {
            storeMapFragment.onStoresError(t);
        }
        if (storeListFragment != null && storeListFragment.isViewCreated()) {
            storeListFragment.onStoresError(t);
        }
    }

    @Override
    public void onRefreshRequested() {
        if (!isViewCreated()) return;
        // Chooses the map child in the same way as onStoresError.
        StoreMapFragment storeMapFragment = (StoreMapFragment) findFragmentByTag("StoreListOnMapFragment");
        if (Application.getInstance().getAppConfig().isYandexMapEnabled()) {
            storeMapFragment = (StoreMapFragment) findFragmentByTag("StoreListOnYandexMapFragment");
        }
        StoreMapFragment storeListFragment = (StoreMapFragment) findFragmentByTag("StoreListFragment");
        if (storeMapFragment != null && storeMapFragment.isViewCreated()) {
            storeMapFragment.onRefreshRequested();
        }
        if (storeListFragment != null && storeListFragment.isViewCreated()) {
            storeListFragment.onRefreshRequested();
        }
    }

    @Override
    public void showStoreDetails(StoreEntity store) {
        // Hides the keyboard first, then adds the details fragment to the full-screen holder,
        // sliding it in from the bottom and out to the bottom.
        hideKeyboard();
        addFragment(StoreListFilterFragment.newStoreListInstance(store), R.id.fullScreenHolder, R.anim.slide_from_bottom, R.anim.slide_to_bottom);
    }

    public static StoreListHolderFragment newInstance() {

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_store_list_holder);

        StoreListHolderFragment fragment = new StoreListHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static StoreListHolderFragment newInstanceWithQr(String qrAlias) {

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_store_list_holder);
        // onCreate reads qr_alias back and hands it to StoreListModule. newInstance leaves it out,
        // so the module gets null.
        args.putString("qr_alias", qrAlias);

        StoreListHolderFragment fragment = new StoreListHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each request code is checked on its own, and only RESULT_OK results act. A filter result
        // follows the same map-mode rule as favorites.
        if (resultCode == Activity.RESULT_OK && requestCode == CommonConstants.REQUEST_CODE_17) {
            StoreMapFragment storeMapFragment = (StoreMapFragment) findFragmentByTag("StoreListOnMapFragment");
            if (mapMode && storeMapFragment != null) {
                presenter.applyFilterInRegion(data.getStringExtra("extra_search_filter"), storeMapFragment.getVisibleRegion());
            } else {
                presenter.applyFilter(data.getStringExtra("extra_search_filter"));
            }
        }

        // Chosen locations are sent to the presenter as the raw string extra.
        if (resultCode == Activity.RESULT_OK && requestCode == CommonConstants.REQUEST_CODE_9) {
            presenter.onLocationChosen(data.getStringExtra("extra_chosen_location"));
        }

        if (resultCode == Activity.RESULT_OK && requestCode == CommonConstants.REQUEST_CODE_10) {
            presenter.onAddressPicked(data.getStringExtra("extra_chosen_location"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String qr_alias = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when there are no arguments or no alias.
            qr_alias = bundle.getString("qr_alias", null);
        }

        if (component == null) {
            // The module gets this fragment twice, the QR alias, the store list config from the
            // app config and PosAccount's login check.
            component = BrowseComponentBuilder.builder()
                    .storeListModule(new StoreListModule(this, qr_alias, Application.getInstance().getAppConfig().getStoreListConfig(), this, PosAccount::isLogged))
                    .build();
        }
        // Runs on every create, so the presenter field is set before any view or callback uses it.
        component.inject(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Acts only on REQUEST_CODE_15 when the first result is granted. A denial or an empty
        // result array is ignored. Location updates start before the presenter is told.
        if (requestCode == CommonConstants.REQUEST_CODE_15 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getInstance().getLocationManager().startLocationUpdates(getActivity(), false, true);
            presenter.onLocationPermissionGranted();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that a recreated fragment reopens in the same mode.
        outState.putBoolean(MAP_VIEW_ARG, mapMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // Restored before the toggle icon is chosen below, so the icon matches the mode.
            mapMode = savedInstanceState.getBoolean(MAP_VIEW_ARG, false);
        }

        getBaseActivity().setToolbar(toolbar);

        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.text_color));

        // Adds the list child only once; after recreation the fragment manager already holds it
        // under this tag.
        if (findFragmentByTag("StoreListFragment") == null) {
            addFragmentFade(StoreListFragment.newInstance(), "StoreListFragment");
        }

        // Make toolbar content from custom view
        View toolbarContent = LayoutInflater.from(getContext()).inflate(R.layout.browse_v_map_button, (ViewGroup) view, false);
        ImageView btnImage = toolbarContent.findViewById(R.id.toolbar_buttonImage);
        btnImage.setImageDrawable(mapMode ? DrawableUtils.getTintedDrawableRes(R.drawable.ic_list_black, R.color.icon_color_primary) : DrawableUtils.getTintedDrawableRes(R.drawable.ic_map_black, R.color.icon_color_primary));
        // When maps are disabled on the device the toggle is hidden, so the user cannot switch to
        // map mode.
        if (DeviceHelper.isMapDisabled()) {
            toolbarContent.setVisibility(View.GONE);
        }
        // The image view is passed in so the toggle can swap its own icon.
        toolbarContent.setOnClickListener(v -> onMapToggleClicked(btnImage, v));
        setToolbarContent(toolbarContent);

        // Paired with the removal in onDestroyView, so the listener lives only as long as the
        // view.
        PushNotificationHub.getInstance().addMobilePaymentListener(this);
    }

    @Override
    public void onDestroyView() {
        PushNotificationHub.getInstance().removeMobilePaymentListener(this);
        super.onDestroyView();
    }

    public void setToolbarContent(View btnImage) {
        // Does nothing until the toolbar has been bound in onViewReady. Otherwise it clears the
        // toolbar area and places the given view there, aligned top-end.
        if (toolbar != null) {
            ViewGroup toolbarAreaLayout = toolbar.findViewById(R.id.toolbarArea);
            toolbarAreaLayout.removeAllViews();

            Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            toolbarAreaLayout.setLayoutParams(params);

            toolbarAreaLayout.addView(btnImage);
        }
    }
}
