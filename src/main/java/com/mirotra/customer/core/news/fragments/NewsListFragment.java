/*
 * Shows a paged, pull-to-refresh list of news items and opens the detail screen for a tapped row.
 * A view model that survives configuration changes supplies three live values. The paged list goes
 * to the adapter, and the paging network state drives the adapter's load state. The initial load
 * state switches the whole screen between loading, empty, error and content. Retry actions call
 * the view model's retry, while pull-to-refresh and the empty-state button ask for a full refresh.
 */
package com.mirotra.customer.core.news.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.SelectionListener;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.NetworkState;
import com.mirotra.customer.core.news.adapters.NewsAdapter;
import com.mirotra.customer.core.news.models.NewsListViewModel;
import com.mirotra.customer.core.news.network.dto.NewsDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import analytics.Analytics;

public class NewsListFragment extends BaseFragment implements SelectionListener {

    private static final String TAG = "NewsListFragment";

    private SwipeRefreshLayout refreshLayout;
    private ViewStateSwitcher stateManager;
    private TextView errorLabelView;
    private NewsAdapter adapter;
    private NewsListViewModel viewModel;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    public static Fragment newInstance() {
        Fragment fragment = new NewsListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.news_f_list);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, so it is ready when onViewCreated
        // subscribes to its live values.
        viewModel = new ViewModelProvider(this).get(NewsListViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.news.list");

        BaseNavDrawerActivity activity = getBaseActivity();
        Toolbar toolbar = view.findViewById(R.id.app_toolbar);
        // Installs this layout's toolbar in the host activity before setting the title.
        activity.setToolbar(toolbar);
        activity.setTitle(R.string.newsActivityTitle);

        RecyclerView recyclerView = view.findViewById(R.id.newsList);
        this.errorLabelView = view.findViewById(R.id.error_label);
        this.refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);

        view.findViewById(R.id.try_again_button).setOnClickListener(this::onRetryClicked);

        TextView emptyLabelView = view.findViewById(R.id.empty_label);
        emptyLabelView.setText(R.string.news_empty);

        ImageView emptyIconView = view.findViewById(R.id.empty_icon);
        emptyIconView.setImageResource(R.drawable.ic_news_empty);

        Button emptyButtonView = view.findViewById(R.id.empty_button);
        emptyButtonView.setText(R.string.try_again);
        emptyButtonView.setOnClickListener(this::onEmptyRetryClicked);

        // The recycler itself is the content view, so showContent reveals the list and showEmpty
        // replaces it with the empty panel.
        this.stateManager = new ViewStateSwitcher.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(recyclerView)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        setupRecycler(recyclerView);
        observeState();
    }

    private void setupRecycler(RecyclerView recyclerView) {
        adapter = new NewsAdapter(this);
        // A retry raised from inside the list goes to the same viewModel.retry as the error
        // panel's try-again button.
        adapter.retryAction = () -> reloadNews();
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Both observers use the fragment itself as their lifecycle owner.
        viewModel.pagedNews.observe(this, this::submitPagingData);
        viewModel.networkState.observe(this, this::updateLoadState);
    }

    private void observeState() {
        viewModel.initialLoadState.observe(this, this::handleLoadState);
    }

    private void reloadNews() {
        viewModel.retry();
    }

    private void onRetryClicked(View view) {
        viewModel.retry();
    }

    private void onEmptyRetryClicked(View view) {
        viewModel.refresh();
    }

    private void submitPagingData(PagedList<NewsDto> pagingData) {
        adapter.submitList(pagingData);
    }

    private void updateLoadState(NetworkState networkState) {
        adapter.setLoadState(networkState);
    }

    private void onRefreshRequested() {
        viewModel.refresh();
    }

    @Override
    public void onSelected(int position) {
        // Looks the item up by the position the view holder reported; a null item opens nothing.
        NewsDto news = adapter.getItemAt(position);
        if (news == null) return;
        Navigator.openNews(getActivity(), news.newsId, news.title);
    }

    private void handleLoadState(NetworkState state) {
        // RUNNING shows both the swipe spinner and the full-screen loading panel.
        if (state == NetworkState.RUNNING) {
            refreshLayout.setRefreshing(true);
            stateManager.showLoading();
        } else if (state == NetworkState.SUCCESS) {
            refreshLayout.setRefreshing(false);
            // Reads the current paged list directly to choose between empty and content; a null or
            // zero-size list counts as empty, so a first page with no items shows the empty panel
            // and its try-again button.
            PagedList<NewsDto> data = (PagedList<NewsDto>) viewModel.pagedNews.getValue();
            if (data == null || data.size() == 0) {
                stateManager.showEmpty();
            } else {
                stateManager.showContent();
            }
        } else if (state.isFailed()) {
            refreshLayout.setRefreshing(false);
            stateManager.showError();
            // The error text is taken as-is from the state's message.
            errorLabelView.setText(state.message);
        }
    }
}
