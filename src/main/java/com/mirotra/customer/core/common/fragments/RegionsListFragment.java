/*
 * Lists the tenant's regions and lets the user switch to one of them. loadRegions fetches the
 * tenant from the shared tenant repository and feeds the regions and current region id to
 * RegionListAdapter. A ViewStateSwitcher shows the loading, content, empty or error view.
 * Pull-to-refresh, the retry button and the first view creation all call loadRegions. Choosing a
 * row sends that region's id to the repository; on success the app returns to the start screen and
 * refreshes the session.
 */
package com.mirotra.customer.core.common.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.RegionListAdapter;
import com.mirotra.customer.core.common.adapters.SelectionListener;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import analytics.Analytics;
import carrot.CarrotLauncher;
import schedulers.RxSchedulers;

public class RegionsListFragment extends BaseFragment implements SelectionListener {
    private static final String TAG = "RegionsListFragment";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private SwipeRefreshLayout refreshLayout;
    private TextView errorLabel;
    private RegionListAdapter regionsAdapter;
    /**
     * Built in onViewCreated, so loadRegions and the result callbacks rely on the view having been
     * created first.
     */
    private ViewStateSwitcher stateViewHelper;

    public static RegionsListFragment newInstance() {
        RegionsListFragment fragment = new RegionsListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.regions_list_f);
        fragment.setArguments(bundle);

        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.regionsList");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = (Toolbar)view.findViewById(R.id.app_toolbar);
        RecyclerView recycler = (RecyclerView)view.findViewById(R.id.list);
        this.refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refresh);
        this.errorLabel = (TextView)view.findViewById(R.id.error_label);
        Button tryAgainButton = (Button)view.findViewById(R.id.try_again_button);

        tryAgainButton.setOnClickListener(this::onRetryClicked);

        getBaseActivity().setToolbar(toolbar);
        getBaseActivity().showUpNavigation();
        getBaseActivity().setTitle(R.string.regions_title);

        // Ties the loading, content, error and empty views together with fade animations for
        // switching between them.
        this.stateViewHelper = new ViewStateSwitcher.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(recycler)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .fadeInAnimation(R.anim.new_fade_in)
                .fadeOutAnimation(R.anim.new_fade_out)
                .build();

        recycler.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        this.regionsAdapter = new RegionListAdapter(this);
        recycler.setAdapter(this.regionsAdapter);
        recycler.setLayoutManager(layoutManager);

        // Pull-to-refresh, the retry button and the initial load all share this one loading path.
        refreshLayout.setOnRefreshListener(this::loadRegions);
        loadRegions();
    }

    private void onRetryClicked(View view) {
        loadRegions();
    }

    public void loadRegions() {
        // The list is emptied and the loading view shown before the request, so rows from an
        // earlier load do not stay visible while it runs.
        this.stateViewHelper.showLoading();
        this.regionsAdapter.setRegions(null, null);
        this.refreshLayout.setRefreshing(true);

        // Results are delivered on the main thread because both callbacks update views.
        Application.getSharedComponent().getTenantRepository().getTenantDto(false)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        result -> showRegions(result),
                        error -> showRegionsError(error));
    }

    private void showRegions(TenantFullDto tenantFullDto) {
        if (tenantFullDto == null) {
            return;
        }

        // The adapter is updated before the view check. The current region id is passed, or null
        // when the tenant has no current region.
        this.regionsAdapter.setRegions(tenantFullDto.getRegions(null),
                tenantFullDto.getCurrentRegion() != null ? tenantFullDto.getCurrentRegion().id : null);

        // The response can arrive after the view is destroyed; view updates are skipped in that
        // case.
        if (getView() == null) {
            return;
        }

        this.refreshLayout.setRefreshing(false);

        // The tenant's own isEmpty decides between the empty view and the list.
        if (tenantFullDto.isEmpty()) {
            this.stateViewHelper.showEmpty();
        } else {
            this.stateViewHelper.showContent();
        }
    }

    private void showRegionsError(Throwable e) {
        if (getView() == null) {
            return;
        }

        this.refreshLayout.setRefreshing(false);
        this.stateViewHelper.showError();
        // ApiHelper turns the throwable into the text shown in the error label.
        this.errorLabel.setText(ApiHelper.buildErrorMessageForFragment(e, this).getMessage());
    }

    @Override
    public void onSelected(int position) {
        // The adapter may return null for the position; selectRegion is then called with a null
        // id.
        RegionDto regionDto = this.regionsAdapter.getRegion(position);
        Application.getSharedComponent().getTenantRepository().selectRegion(regionDto != null ? regionDto.id : null)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        result -> onTenantLoaded(result),
                        error -> showTenantError(error));
        // The region selection is tracked only when CarrotLauncher is enabled and a region was
        // found.
        if (CarrotLauncher.isEnabled() && regionDto != null) {
            Analytics.trackRegionSelected(regionDto.name);
        }
    }

    /**
     * Runs after the region change succeeds. It does nothing if the fragment is detached;
     * otherwise it navigates to the start screen and then refreshes the shared session.
     */
    private void onTenantLoaded(TenantFullDto result) {
        if (getActivity() == null) {
            return;
        }

        if (DeviceHelper.isTablet()) {
            Navigator.navigateToStart(requireContext());
            Application.getSharedComponent().getSession().refresh();
        } else {
            Navigator.navigateToStart(requireContext());
            Application.getSharedComponent().getSession().refresh();
        }
    }

    /**
     * A failed region change reuses the list's error view and label; the refresh indicator is left
     * as it is.
     */
    private void showTenantError(Throwable e) {
        if (getView() == null) {
            return;
        }

        this.stateViewHelper.showError();
        this.errorLabel.setText(ApiHelper.buildErrorMessageForFragment(e, this).getMessage());
    }
}
