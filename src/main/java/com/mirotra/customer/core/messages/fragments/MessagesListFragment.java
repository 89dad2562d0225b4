/*
 * Shows the user's messages as a paged list with loading, content, empty and error states, plus a
 * count badge in the toolbar. onCreate obtains MessagesViewModel. onViewCreated then builds the
 * toolbar and badge button, wires the refresh and retry controls and builds the ViewStateSwitcher.
 * Finally it creates the adapter and observes the paged list, the load-more state and the overall
 * network state. Network state drives the switcher and the refresh spinner. Both a RUNNING state
 * and each onResume request the message count, and the loading flag keeps only one count request
 * in flight.
 */
package com.mirotra.customer.core.messages.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.messages.adapters.MessagesAdapter;
import com.mirotra.customer.core.messages.models.MessagesViewModel;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;
import com.yumasoft.ypos.tilitesto.customer.R;

import analytics.Analytics;

public class MessagesListFragment extends BaseFragment {

    /**
     * Set while a count request is in flight; showNotificationCount clears it on success and the
     * error handler clears it on failure.
     */
    private boolean loading = false;

    private void loadMessages() {

        // viewModel is set in onCreate and notificationButton in onViewCreated; until both exist,
        // the count can be neither fetched nor shown.
        if (notificationButton == null || viewModel == null) {
            return;
        }

        if (loading){
            return;
        }

        loading = true;

        viewModel.loadMessagesCount()
                .subscribe(response -> showNotificationCount((GetMessagesResponse) response),
                        throwable -> {
                            loading = false;
                            AppLogger.logException((Throwable) throwable);
                        });
    }

    private static final String tag = MessagesListFragment.class.getSimpleName();

    private ViewStateSwitcher stateLayoutManager;
    private SwipeRefreshLayout refreshLayout;
    private TextView errorLabel;
    private MessagesAdapter adapter;
    private View notificationButton;

    private MessagesViewModel viewModel;

    private void setupList(RecyclerView list) {

        adapter = new MessagesAdapter(getCallbacks());
        // The adapter's retry action calls viewModel.retry when a page load fails.
        adapter.retryAction = this::onLoadMore;
        list.setAdapter(adapter);

        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        list.setLayoutManager(lm);

        // Observers are bound to the fragment's own lifecycle, not to the view's.
        viewModel.pagedList.observe(this, adapterWrapper -> onPagingDataChanged((PagedList) adapterWrapper));
        viewModel.loadMoreState.observe(this, pagingNetworkState -> onLoadStateChanged((NetworkState) pagingNetworkState));
    }

    private void onNetworkStateChanged(NetworkState networkState) {

        // RUNNING also refetches the count, so a pull-to-refresh updates the badge as well.
        if (networkState == NetworkState.RUNNING) {

            refreshLayout.setRefreshing(true);
            stateLayoutManager.showLoading();
            loadMessages();

        } else if (networkState == NetworkState.SUCCESS) {
            refreshLayout.setRefreshing(false);
            PagedList adapterWrapper = (PagedList) viewModel.pagedList.getValue();
            // The current paged list decides between content and empty: a null or zero-size list
            // shows the empty view with its try-again button.
            if (adapterWrapper != null && adapterWrapper.size() != 0) {
                stateLayoutManager.showContent();
            } else {
                stateLayoutManager.showEmpty();
            }

        } else if (networkState.isFailed()) {

            refreshLayout.setRefreshing(false);
            stateLayoutManager.showError();
            // The failed state's message is shown in the error view, above the try-again button.
            errorLabel.setText(networkState.message);
        }
    }

    private void showNotificationCount(GetMessagesResponse response) {

        loading = false;

        TextView countLabel = notificationButton.findViewById(R.id.toolbar_notification_count);

        // The badge is hidden when the result, its results list or its count is missing, or when
        // the count is zero or below. For example, a count of 3 shows "3", while a count of 0
        // hides the label.
        if (response.result == null || response.result.results == null || response.result.count == null
                || response.result.count <= 0) {

            if (countLabel != null) {
                countLabel.setVisibility(View.GONE);
            }

            return;
        }

        countLabel.setVisibility(View.VISIBLE);

        if (response.result.count != null) {
            countLabel.setText(response.result.count.toString());
        }

        // Starting from zero scale and zero alpha makes the badge grow in over 1000 ms,
        // overshooting full size before it settles.
        countLabel.setAlpha(0F);
        countLabel.setScaleX(0F);
        countLabel.setScaleY(0F);

        ViewCompat.animate(countLabel).scaleX(1F).scaleY(1F).alpha(1F)
                .setDuration(1000)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    private void onLoadMore() {
        viewModel.retry();
    }

    private void onPagingDataChanged(PagedList changedAdapter) {

        // submitList lets the adapter diff the new paged list against the old one using
        // diffCallback.
        adapter.submitList(changedAdapter);
    }

    private void onLoadStateChanged(NetworkState networkState) {

        // This separate load-more state goes to the adapter, while networkState drives the
        // whole-screen switcher.
        adapter.setLoadState(networkState);
    }

    private void onRefresh() {
        viewModel.refresh();
    }

    /**
     * The error screen's button retries the failed request, while the empty screen's button runs a
     * full refresh instead.
     */
    private void onRetryClick(View view) {
        viewModel.retry();
    }

    private void onEmptyRetryClick(View view) {
        viewModel.refresh();
    }

    private void onBackClick(View view) {
        Navigator.goBack(getBaseActivity());
    }

    public static Fragment newInstance() {

        Fragment fragment = new MessagesListFragment();
        Bundle args = new Bundle();
        // The layout id travels in the arguments under layoutIdArg rather than being inflated
        // here.
        args.putInt("layoutIdArg", R.layout.messages_f_list);
        fragment.setArguments(args);
        return fragment;
    }

    private void observeState() {

        viewModel.networkState.observe(this, networkState -> onNetworkStateChanged((NetworkState) networkState));
    }

    @Override
    protected String getLogTag() {
        return tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(MessagesViewModel.class);
    }

    @Override
    public void onResume() {

        super.onResume();

        loadMessages();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Analytics.logScreen("mirotra.customer.messages.list");

        BaseNavDrawerActivity baseActivity = getBaseActivity();
        Toolbar toolbar = view.findViewById(R.id.app_toolbar);
        baseActivity.setToolbar(toolbar);

        baseActivity.setTitle(R.string.messagesActivityTitle);

        LayoutInflater inflater = LayoutInflater.from(baseActivity);
        // The badge button is inflated straight into the toolbar (attach is true), so it is then
        // found through the toolbar.
        inflater.inflate(R.layout.notification_button, toolbar, true);

        notificationButton = toolbar.findViewById(R.id.toolbar_notification_button);

        RecyclerView list = view.findViewById(R.id.messagesList);

        errorLabel = view.findViewById(R.id.error_label);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        view.findViewById(R.id.try_again_button).setOnClickListener(this::onRetryClick);

        ((TextView) view.findViewById(R.id.empty_label)).setText(R.string.messages_label_empty);
        ((ImageView) view.findViewById(R.id.empty_icon)).setImageResource(2131231126);
        Button emptyButton = view.findViewById(R.id.empty_button);
        emptyButton.setText(R.string.try_again);
        emptyButton.setOnClickListener(this::onEmptyRetryClick);

        // On a two-pane tablet, the toolbar gets a tinted back arrow that navigates back;
        // otherwise the children of toolbarArea are removed. If toolbarArea is absent, neither
        // happens.
        LinearLayout toolbarArea = toolbar.findViewById(R.id.toolbarArea);
        if (toolbarArea != null) {
            if (DeviceHelper.isTablet() && DeviceHelper.isTwoPane()) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
                toolbar.getNavigationIcon().setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.icon_color_primary),
                        PorterDuff.Mode.SRC_IN);

                toolbar.setNavigationOnClickListener(this::onBackClick);
            } else {
                toolbarArea.removeAllViews();
            }
        }

        stateLayoutManager = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(list)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        // setupList needs the viewModel from onCreate and must run after the switcher exists,
        // because paging callbacks can update the screen state.
        setupList(list);

        // Registered last, after refreshLayout, errorLabel and stateLayoutManager are assigned,
        // because onNetworkStateChanged uses all three and LiveData can deliver a value at once.
        observeState();
    }

}
