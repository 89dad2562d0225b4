/*
 * Shows the customer's order history as a paged list. `reloadOrders` fetches a first page of 10
 * orders and switches the `ViewStateSwitcher` between the loading, content, empty, error and
 * contact-confirmation views. Scrolling drives `OffsetPaginator`, which is given `loadNextPage` to
 * append further pages until a short page marks the end. Several events restart from the first
 * page: pull to refresh, the retry button, a canceled-order result, a contact verification result
 * and every push order-status change. Requests are added to `viewDisposables`, and the page
 * handlers drop their results once the view is gone.
 */
package com.mirotra.customer.core.history.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.misc.ListItemAnimator;
import com.mirotra.customer.core.common.models.BottomNavItem;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.PosErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.push.PushNotificationHub;
import com.mirotra.customer.core.history.adapters.HistoryAdapter;
import com.mirotra.customer.core.history.misc.OffsetPaginator;
import com.mirotra.customer.core.order.fragments.VerifyContactFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment implements PushNotificationHub.OrderStatusListener, VerifyContactFragment.VerifyContactListener {

    private static final String TAG = "HistoryFragment";

    @SuppressWarnings("WeakerAccess")
    RecyclerView historyList;

    @SuppressWarnings("WeakerAccess")
    SwipeRefreshLayout refreshLayout;

    /**
     * Shows the message built by `ApiHelper` when the first page fails.
     */
    TextView errorLabel;
    private Toolbar toolbar;
    private TextView additionalLabel;
    private AppCompatButton additionalButton;

    private HistoryAdapter adapter;
    private OffsetPaginator paginator;
    private ViewStateSwitcher stateController;
    /**
     * Holds only the latest first page; pages appended by `loadNextPage` go to the adapter alone.
     */
    private List<OrderDto> orders;

    /**
     * Builds the fragment with its layout resource id stored in the arguments under "layoutIdArg".
     */
    public static Fragment newInstance() {
        Fragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.history_f);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        // Binds the views that `onViewCreated` and the load handlers use later, so those calls
        // depend on this having run.
        toolbar            = (Toolbar) findViewById2(R.id.app_toolbar);
        historyList        = (RecyclerView) findViewById2(R.id.list);
        refreshLayout      = (SwipeRefreshLayout) findViewById2(R.id.refresh);
        errorLabel         = (TextView) findViewById2(R.id.error_label);
        additionalLabel    = (TextView) findViewById2(R.id.additional_label);
        additionalButton   = (AppCompatButton) findViewById2(R.id.additional_button);

        // Try-again reloads from the first page, the additional button opens contact verification,
        // and the empty-state button goes to the main screen.
        setOnClickListener2(R.id.try_again_button, this::onRetryClick);
        setOnClickListener2(R.id.additional_button, this::onAdditionalClick);
        setOnClickListener2(R.id.empty_button, this::onEmptyButtonClick);

        final TextView emptyLabel = (TextView) findViewById2(R.id.empty_label);
        emptyLabel.setText(R.string.history_empty);
        final ImageView emptyIcon = (ImageView) findViewById2(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.ic_history_empty);
        final Button emptyButton = (Button) findViewById2(R.id.empty_button);
        emptyButton.setText(R.string.start_shopping);
    }

    private void onRetryClick(View v) {
        onRetry();
    }

    void onRetry() {
        reloadOrders();
    }

    private void onAdditionalClick(View v) {
        showVerifyContactDialog();
    }

    private void onEmptyButtonClick(View v) {
        openMainScreen();
    }

    private void openMainScreen() {
        Navigator.startMainActivity(requireContext());
    }

    private void onNavigationClick(View v) {
        // With bottom navigation the profile tab is switched to; otherwise it is opened through
        // `Navigator.openTab`.
        if (DeviceHelper.isBottomNavigationEnabled()) {
            Navigator.switchToTab(getBaseActivity(), BottomNavItem.PROFILE);
        } else {
            Navigator.openTab(getBaseActivity(), BottomNavItem.PROFILE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lf.a_2.w("mirotra.customer.order.list");

        getBaseActivity().setToolbar(toolbar);
        requireActivity().setTitle(R.string.historyTitle);

        additionalLabel.setText(R.string.history_contact_not_confirmed);
        additionalButton.setText(R.string.history_confirm_pohne);

        // The handlers below call `showLoading`, `showContent`, `showEmpty`, `showError` and
        // `showAdditional` on this switcher to pick among the views registered here.
        stateController = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.list))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setAdditionalView(view.findViewById(R.id.additional_ui_with_button))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        final LinearLayout toolbarArea = toolbar.findViewById(R.id.toolbarArea);
        // With back navigation the arrow is tinted with `icon_color_primary` and taps go to
        // `onNavigationClick`; without it the children of `toolbarArea` are removed.
        if (DeviceHelper.isBackNavigationEnabled()) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.icon_color_primary), PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        } else {
            toolbarArea.removeAllViews();
        }

        historyList.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        historyList.setItemAnimator(new ListItemAnimator());
        // The hosting activity must implement `HistoryAdapter.Listener` or this cast throws
        // `ClassCastException`. `retryLoadMore` is handed to the adapter for retrying a failed
        // page.
        adapter = new HistoryAdapter(getContext(), new ArrayList<>(), (HistoryAdapter.Listener) getActivity(),
                this::retryLoadMore);
        historyList.setAdapter(adapter);
        historyList.setLayoutManager(manager);
        // The paginator gets the layout manager and `loadNextPage` as its load callback;
        // `reloadOrders` resets it before each first-page request.
        paginator = new OffsetPaginator(
                manager, this::loadNextPage);
        historyList.addOnScrollListener(paginator);
        refreshLayout.setOnRefreshListener(this::reloadOrders);

        // The order listener is registered with each view and removed with it.
        PushNotificationHub.getInstance().registerGlobalOrderListener(this);
        // The first page is requested as soon as the view exists.
        reloadOrders();
    }

    @Override
    public void onDestroyView() {
        // Removed before the view goes away, matching the registration made in `onViewCreated`.
        PushNotificationHub.getInstance().removeGlobalOrderListener(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 reloads only when the result carries `order_canceled` set to true; a
        // missing extra reads as false and changes nothing.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("order_canceled", false)) {
            reloadOrders();
        } else if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
            // Pass the confirmation result on to the open verification dialog
            Fragment fragment = getChildFragmentManager().findFragmentByTag("VerifyContactFragment");
            // Nothing is forwarded if no dialog is attached under that tag any more.
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void showVerifyContactDialog() {
        final VerifyContactFragment fragment = VerifyContactFragment.newInstance(false, true);
        fragment.show(getChildFragmentManager(), "VerifyContactFragment");
        showDialogFragment(fragment);
    }

    @Override
    public void onVerifyContactResult(VerifyContactFragment fragment, boolean verified) {
        // Reloads whether or not verification succeeded, since `verified` is not read. Posting
        // runs the reload on the view's UI thread, and it is skipped when there is no view.
        final View view = getView();
        if (view != null) {
            view.post(this::reloadOrders);
        }
    }

    public void reloadOrders() {
        // Resets all paging state before the request: the list is emptied, the paginator is reset
        // and marked loading, and the refresh spinner is shown.
        stateController.showLoading();

        adapter.setOrders(new ArrayList<>());
        paginator.reset();
        paginator.setLoading(true);
        refreshLayout.setRefreshing(true);

        // Requests offset 0 with page size 10; the page goes to `onFirstPageLoaded` and an error
        // goes to `onLoadFailed`.
        viewDisposables.add(Application.getSharedComponent().getOrderRepository()
                .getHistoryOrders(0, 10)
                .x(orders -> onFirstPageLoaded((List<OrderDto>) orders), error -> onLoadFailed((Throwable) error)));
    }

    private void onFirstPageLoaded(List<OrderDto> orders) {
        // The response can arrive after `onDestroyView`; without a view the result is dropped
        // before any view is touched.
        if (getView() == null) return;
        paginator.setLoading(false);
        refreshLayout.setRefreshing(false);
        this.orders = orders;
        adapter.setOrders(orders);
        // A page shorter than 10 is the last. For example, 7 orders end paging and hide the
        // load-more row. Exactly 10 keep the row visible even if no more exist; the next page then
        // comes back empty and `appendOrders` ends paging at that point.
        final boolean lastPage = orders.size() < 10;
        paginator.setEnded(lastPage);
        adapter.setLoadMoreVisible(!lastPage);
        // An empty first page shows the empty view with its start-shopping button instead of an
        // empty list.
        if (this.orders.isEmpty()) { stateController.showEmpty(); } else {
            stateController.showContent();
        }
    }

    private void onLoadFailed(Throwable error) {
        if (getView() == null) return;
        refreshLayout.setRefreshing(false);
        // `CONTACT_NOT_VERIFIED` shows the additional view, whose button opens contact
        // verification; every other failure shows the error view with the text from `ApiHelper`.
        if ((error instanceof PosErrorContainer) && ((PosErrorContainer) error).hasError(PosErrorCode.CONTACT_NOT_VERIFIED)) {
            stateController.showAdditional();
        } else {
            stateController.showError();
            errorLabel.setText(ApiHelper.buildErrorMessageForFragment(error, this).getMessage());
        }
    }

    /**
     * Clears the loading flag set by the failed `loadNextPage` before asking the paginator to load
     * again.
     */
    private void retryLoadMore() {
        paginator.setLoading(false);
        paginator.loadMore();
    }

    private void loadNextPage() {
        // Clears the adapter's error row and marks the paginator loading, then requests 10 orders
        // at the paginator's current offset; success goes to `appendOrders` and failure to
        // `onLoadMoreFailed`.
        adapter.setLoadMoreError(false);
        paginator.setLoading(true);
        viewDisposables.add(Application.getSharedComponent().getOrderRepository()
                .getHistoryOrders(paginator.getOffset(), 10)
                .x(orders -> appendOrders((List<OrderDto>) orders), error -> onLoadMoreFailed((Throwable) error)));
    }

    private void appendOrders(List<OrderDto> orders) {
        if (getView() == null) return;
        // The load-more row is hidden while the new orders are added, then shown again only if
        // this page held a full 10.
        adapter.setLoadMoreVisible(false);
        adapter.addOrders(orders);
        paginator.setLoading(false);
        final boolean lastPage = orders.size() < 10;
        paginator.setEnded(lastPage);
        adapter.setLoadMoreError(false);
        adapter.setLoadMoreVisible(!lastPage);
    }

    private void onLoadMoreFailed(Throwable error) {
        // Steps the paginator's offset back with `decrementOffset`, then shows the adapter's
        // load-more error state.
        paginator.decrementOffset();
        adapter.setLoadMoreError(true);
    }

    @Override
    public void onOrderStatusChanged(OrderStatusChangedPayload payload) {
        // Any status change, for any order in the payload, reloads the whole list from the first
        // page. It is posted to the view so it runs on the UI thread, and nothing happens without
        // a view.
        final View view = getView();
        if (view != null) {
            view.post(this::reloadOrders);
        }
    }

}
