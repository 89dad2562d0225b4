/*
 * Shows stores in a paginated grid that switches between loading, content, error and empty views.
 * onViewReady binds the views, and onViewCreated wires the state switcher, adapter, grid layout
 * manager and PaginationListener before asking the presenter for the first load. Presenter
 * callbacks (onStoresLoaded, appendStores, showError, onListReset) update the adapter and the
 * listener's loading and last-page flags. The column count comes from the window width and the
 * card width; it is recomputed after layout and on configuration change, which rebuilds the layout
 * manager and pagination listener while keeping the page state. The presenter is fetched from the
 * host activity on every call.
 */
package com.mirotra.customer.core.browse.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.store.adapters.StoreAdapter;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

import storelist.PaginationListener;
import storelist.StoreMapFragment;

import maps.VisibleRegion;

import search.SearchCallbacks;
import analytics.Analytics;
import storelists.StoreListResponse;

public class StoreListFragment extends BaseFragment implements StoreMapFragment {

    public static final String TAG = "StoreListFragment";

    private TextView errorLabel;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyLabel;
    private AppCompatButton emptyButton;

    private StoreListPresenter presenter;
    private StoreAdapter adapter;
    private PaginationListener paginationListener;

    private ViewStateSwitcher stateLayout;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View v) {
        // Later callbacks use the fields bound here without null checks.
        this.recyclerView = (RecyclerView) findViewById(R.id.content_ui);

        this.emptyLabel = (TextView) findViewById(R.id.empty_label);
        this.emptyLabel.setText(R.string.stores_is_empty);

        this.emptyButton = (AppCompatButton) findViewById(R.id.empty_button);
        ((ImageView) findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_stores_empty);
        this.emptyButton.setText(R.string.open_filters);
        this.emptyButton.setOnClickListener(this::onEmptyButtonClick);

        this.errorLabel = (TextView) findViewById(R.id.error_label);

        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);

        setOnClickListener(R.id.try_again_button, this::onRetryClick);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logEvent("mirotra.customer.store.list");

        // Each state view fades in and out when the switcher changes state.
        stateLayout = new ViewStateSwitcher.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(recyclerView)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        recyclerView.setHasFixedSize(true);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);

        // If the view has no width yet, computeColumnCount returns 1, so this first grid may be
        // single-column until setupGridLayout recomputes it.
        int columnCount = computeColumnCount();

        // The adapter gets resetPagination as a callback, so it can clear the loading flag and
        // retry the current page.
        adapter = new StoreAdapter(getPresenter(), this::resetPagination);

        recyclerView.setAdapter(adapter);

        // The column count is set before the adapter's span lookup is handed to the layout
        // manager, so the lookup sees the same count.
        adapter.setColumnCount(columnCount);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setLayoutManager(layoutManager);

        // The pagination listener calls requestNextPage while scrolling and is given the column
        // count.
        paginationListener = new PaginationListener(layoutManager, this::requestNextPage, columnCount);
        recyclerView.addOnScrollListener(paginationListener);

        refreshLayout.setOnRefreshListener(this::reloadStores);

        // Defers the real column count until the next layout pass, when widths are known.
        setupGridLayout();

        getPresenter().loadStores();
    }

    public static Fragment newInstance() {
        Fragment fragment = new StoreListFragment();

        Bundle args = new Bundle();
        // The layout resource is passed in the arguments bundle under "layoutIdArg", so it
        // survives fragment recreation.
        args.putInt("layoutIdArg", R.layout.browse_f_store_list);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new screen width can change how many cards fit.
        setupGridLayout();
    }

    /**
     * Recalculates the grid column count once the view has been laid out
     */
    public void setupGridLayout() {
        // getView() must be non-null here, so this may only be called while the fragment has a
        // view.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            /**
             * Removes this listener, then rebuilds the layout manager and pagination listener for the new column count
             */
            @Override
            public void onGlobalLayout() {
                // Skips the rebuild if the view was destroyed before the layout pass.
                if (isViewCreated()) {
                    // The listener is removed first so the rebuild happens once per
                    // setupGridLayout call, not on every later layout pass.
                    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int columnCount = computeColumnCount();

                    adapter.setColumnCount(columnCount);

                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
                    layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());

                    // Page number, loading flag and last-page flag are carried over, so a rebuild
                    // does not restart pagination or fire a duplicate request.
                    if (paginationListener != null) {
                        paginationListener = new PaginationListener(layoutManager, StoreListFragment.this::requestNextPage,
                                columnCount, paginationListener.getPage(), paginationListener.isLoading(), paginationListener.isLastPage());
                    } else {
                        paginationListener = new PaginationListener(layoutManager, StoreListFragment.this::requestNextPage,
                                columnCount);
                    }
                    recyclerView.addOnScrollListener(paginationListener);
                    // Swapping the layout manager applies the new span count to the grid.
                    recyclerView.setLayoutManager(layoutManager);

                }
            }

        });
    }

    public void scrollToTop() {
        if (isViewCreated()) {
            recyclerView.scrollToPosition(0);
        }
    }

    public int getPageSize() {
        // paginationListener is only set in onViewCreated, so this fails before then.
        return paginationListener.pageSize;
    }

    public int getPage() {
        return paginationListener.getPage();
    }

    @Override
    public void showError(Throwable error) {
        // Presenter results can arrive after the view is gone; they are dropped.
        if (getView() == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        stateLayout.showError();

        // ApiHelper turns the throwable into the text shown in the error view.
        errorLabel.setText(ApiHelper.buildErrorMessageForFragment(error, this).getMessage());
    }

    @Override
    public void showLoading() {
        // Unlike the other callbacks, this has no check that the view still exists.
        refreshLayout.setRefreshing(true);
        stateLayout.showLoading();
    }

    @Override
    public void onStoresLoaded(StoreListResponse response) {
        if (getView() == null) {
            return;
        }
        // Clearing the loading flag lets the next scroll request another page.
        paginationListener.setLoading(false);
        refreshLayout.setRefreshing(false);

        if (response.stores.isEmpty()) {
            stateLayout.showEmpty();
        } else {
            stateLayout.showContent();
        }

        adapter.setStores(response);


        // A page shorter than pageSize is taken as the last one: with pageSize 20, 20 stores keep
        // paging on and show the loading footer, while 7 stores end paging and hide it. A full
        // final page leads to one more request.
        boolean loadedLast = response.stores.size() < paginationListener.pageSize;

        paginationListener.setLastPage(loadedLast);
        adapter.setLoadingMoreVisible(!loadedLast);
    }

    @Override
    public void onListReset() {
        // Marks the pending page as failed and shows the adapter's page error item.
        paginationListener.onPageFailed();
        adapter.setPageErrorVisible(true);
    }

    @Override
    public void appendStores(List<StoreLessDto> stores) {
        if (getView() == null) {
            return;
        }
        // The loading footer is hidden before the stores are added.
        adapter.setLoadingMoreVisible(false);
        adapter.addStores(stores);

        paginationListener.setLoading(false);

        boolean loadedLast = stores.size() < paginationListener.pageSize;

        paginationListener.setLastPage(loadedLast);
        // A page that loads clears any earlier page error.
        adapter.setPageErrorVisible(false);
        adapter.setLoadingMoreVisible(!loadedLast);
    }

    @Override
    public void onStoreSelected(StoreLessDto store) {
        adapter.updateStore(store);
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        return null;
    }

    // As many cards as fit into the window width, at least one
    public int computeColumnCount() {
        // Defaults to one column when the view has no width yet.
        int columnCount = 1;
        if (getView() != null && getView().getWidth() > 0) {
            @Px final int screenWidth = getActivity().getWindow().getDecorView().getWidth();
            @Px final int cardWidth = getResources().getDimensionPixelSize(R.dimen.restaurant_view_width);
            // Each card gets a sixteenth of its width as room, using integer division: a 1080 px
            // window with 300 px cards gives 300*17/16 = 318, and 1080/318 = 3 columns.
            columnCount = screenWidth / (cardWidth * 17 / 16);
        }
        // A window narrower than one card still gets one column.
        if (columnCount <= 0) {
            columnCount = 1;
        }
        return columnCount;
    }

    private void requestNextPage() {
        // Hides any page error and sets the loading flag before the request, so scrolling does not
        // ask for the same page again.
        adapter.setPageErrorVisible(false);
        paginationListener.setLoading(true);
        getPresenter().loadPage(paginationListener.getPage(), paginationListener.pageSize);
    }

    private void resetPagination() {
        // Clears the loading flag and asks the listener to retry the current page.
        paginationListener.setLoading(false);
        paginationListener.retryPage();
    }

    private void reloadStores() {
        // Pagination returns to its start and is marked loading, so scroll events do not request
        // pages while the swipe refresh runs.
        paginationListener.reset();
        paginationListener.setLoading(true);
        getPresenter().refresh();
    }

    private void onReloadRequested(View view) {
        reloadStores();
    }

    private void onEmptyButtonClick(View view) {
        getPresenter().openFilters();
    }

    private void onRetryClick(View view) {
        getPresenter().retry();
    }

    StoreListPresenter getPresenter() {
        // The host activity must implement SearchCallbacks, or this cast throws; the presenter is
        // looked up on each call, not cached.
        return ((SearchCallbacks) getActivity()).getStoreListPresenter();
    }
}
