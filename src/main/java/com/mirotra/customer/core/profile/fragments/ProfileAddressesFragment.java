/*
 * Lists the profile's saved addresses and lets the user add, edit or remove them. Addresses come
 * from the profile repository's loadProfile(false). showAddresses builds an AddressListAdapter
 * where a tap opens the edit screen and a long press offers removal, while loadingHelper switches
 * between the loading, content, empty and error views. Removal goes from an actions dialog to a
 * confirmation dialog to deleteAddress, and then the list is reloaded; a RESULT_OK return from the
 * add or edit screen also reloads it. The nested HideOnScrollBehavior hides the floating add
 * button while content scrolls one way and brings it back on the other.
 */
package com.mirotra.customer.core.profile.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.ActionItem;
import com.mirotra.customer.core.common.misc.DialogHelper.DialogBuilder;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.Constants;
import com.mirotra.customer.core.profile.adapters.AddressListAdapter;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;
import schedulers.RxSchedulers;

public class ProfileAddressesFragment extends BaseFragment {

    private static final String TAG = "ProfileAddressesFragment";

    private FloatingActionButton addButton;
    private RecyclerView addressList;

    private TextView errorLabel;
    private ViewStateSwitcher loadingHelper;
    /**
     * Set by showAddButton so that its hide callback shows the button again.
     */
    private boolean showAfterHide;

    public static ProfileAddressesFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_addresses);

        ProfileAddressesFragment fragment = new ProfileAddressesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View rootView) {
        addButton = findViewById2(R.id.addButton);

        // The cast needs the add button to be a direct child of a CoordinatorLayout; other layout
        // params would throw ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) addButton.getLayoutParams();
        layoutParams.setBehavior(new HideOnScrollBehavior());
        addButton.setLayoutParams(layoutParams);

        addButton.setOnClickListener(this::onAddClicked);
        addressList = findViewById2(R.id.addressList);
        errorLabel = findViewById2(R.id.error_label);

        TextView emptyLabel = findViewById2(R.id.empty_ui);
        emptyLabel.setText(R.string.addresses_empty);

        // The retry button lives in the error view and repeats the same load.
        setOnClickListener2(R.id.try_again_button, this::onTryAgainClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The RecyclerView itself serves as the content view, and the empty view is shown instead
        // when there are no addresses.
        loadingHelper = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(addressList)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        addressList.setLayoutManager(layoutManager);
        addressList.setNestedScrollingEnabled(false);

        loadAddresses();
    }

    private void loadAddresses() {
        // Loading shows before every request: the first load, retries, and reloads after adding,
        // editing or removing.
        loadingHelper.showLoading();

        Application.getSharedComponent().getProfileRepository().loadProfile(false)
                .observeOn(RxSchedulers.mainThread())
                .x(this::showAddresses, this::showLoadError);
    }

    private void openEditAddress(Address2 address) {
        Navigator.openEditAddress((BaseActivity) getActivity(), address);
    }

    private void openAddAddress() {
        Navigator.openAddAddress((BaseActivity) getActivity());
    }

    private void showAddresses(ProfileDto profileDto) {
        // The reply can arrive after the view is destroyed; in that case no view is touched.
        if (getView() == null)
            return;

        List<Address2> addresses = profileDto.getAddresses();

        // A null list and an empty list both lead to the empty view.
        if (addresses == null || addresses.isEmpty()) {
            loadingHelper.showEmpty();
        } else {

            // Each load builds a new adapter and replaces the previous one.
            AddressListAdapter adapter = new AddressListAdapter(getContext(), addresses);
            adapter.setLongClickListener(this::showAddressActions);
            adapter.setClickListener(this::openEditAddress);
            addressList.setAdapter(adapter);

            loadingHelper.showContent();
        }
    }

    private void showAddressActions(Address2 address) {
        List<ActionItem> actionItems = new ArrayList<>();

        // Removal is the only action offered; the dialog interface passed to the callback is not
        // used.
        actionItems.add(new ActionItem(getString(R.string.remove_address), dialogInterface -> onRemoveRequested(address, dialogInterface)));

        showDialog(DialogHelper.createActionsDialog(actionItems, getContext()));
    }

    private void onRemoveRequested(Address2 address, DialogInterface dialogInterface) {
        confirmRemoveAddress(address);
    }

    private void onAddClicked(View v) {
        openAddAddress();
    }

    private void onTryAgainClicked(View view) {
        loadAddresses();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the list reloads only after a successful add
        // or edit.
        if (resultCode != Activity.RESULT_OK)
            return;

        // reload addresses if changed
        if (requestCode == Constants.REQUEST_EDIT_ADDRESS || requestCode == Constants.REQUEST_ADD_ADDRESS) {
            loadAddresses();
        }
    }

    private void confirmRemoveAddress(Address2 address) {
        String dialogTitle = getString(R.string.remove_address);
        // The neutral button carries the system "yes" label and starts removal, while the positive
        // button carries "no" and only closes through the dialog's own handling.
        new DialogBuilder(getActivity())
                .setTitle(dialogTitle)
                .setMessageRes(R.string.are_you_sure)
                .setPositiveButton(android.R.string.no, ProfileAddressesFragment::ignoreDialogClick)
                .setNeutralButton(android.R.string.yes, (dialog, which) -> onRemoveConfirmed(address, dialog, which))
                .buildDialog()
                .show();
    }

    private static void ignoreDialogClick(DialogInterface d, int w) {
        // nothing
    }

    private void onRemoveConfirmed(Address2 address, DialogInterface d, int w) {
        removeAddress(address);
    }

    private void removeAddress(Address2 address) {
        // A null address is dropped before the loading view is shown.
        if (address == null) {
            return;
        }
        loadingHelper.showLoading();

        Application.getSharedComponent().getProfileRepository().deleteAddress(address)
                .observeOn(RxSchedulers.mainThread())
                .O(this::onAddressRemoved, this::onRemoveError);
    }

    private void onAddressRemoved(PosBaseResponse reply) {
        // The toast appears even after the view is gone, but the reload runs only while the view
        // exists.
        Toasts.showShortToast(this, R.string.done);
        if (isViewCreated()) {
            loadAddresses();
        }
    }

    private void onRemoveError(Throwable t) {
        if (isViewCreated()) {
            // On failure the content view returns, still holding the adapter from the last
            // successful load.
            loadingHelper.showContent();
            showDialog(ApiHelper.showErrorDialogForFragment(t, this));
        }
    }

    private void showLoadError(Throwable t) {
        if (getView() == null) {
            return;
        }
        loadingHelper.showError();
        // Puts the message built by ApiHelper into the error view's label.
        errorLabel.setText(ApiHelper.buildErrorMessageForFragment(t, this).getMessage());
    }

    /**
     * Attached to the add button in onViewReady.
     */
    private class HideOnScrollBehavior extends CoordinatorLayout.Behavior {

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout layout,
                         View child, View directTargetChild, View target, int axes, int type) {
            // Accepts every nested scroll on any axis, so all scroll events reach onNestedScroll.
            return this.canStartNestedScroll(layout, (FloatingActionButton) child,
                    directTargetChild, target, axes, type);
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            // The cast assumes the behavior is only attached to a FloatingActionButton.
            onNestedScrollMoved(coordinatorLayout, (FloatingActionButton) child,
                    target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }

        public boolean canStartNestedScroll(
                CoordinatorLayout coordinatorLayout,
                FloatingActionButton child,
                View directTargetChild,
                View target,
                int axes,
                int type) {
            return true;
        }

        public void onNestedScrollMoved(
                CoordinatorLayout coordinatorLayout,
                final FloatingActionButton child,
                View target,
                int dxConsumed,
                int dyConsumed,
                int dxUnconsumed,
                int dyUnconsumed,
                int type) {
            // Called when event is scrolling
            if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
                // Used to hide button
                child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        // Marking the button INVISIBLE after the hide finishes makes the next
                        // check see it as not visible. For example, a scroll with dyConsumed 12
                        // hides the button, and a later scroll with dyConsumed -8 calls
                        // showAddButton.
                        fab.setVisibility(View.INVISIBLE);
                    }
                });
            } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
                // Used to show button
                showAddButton();
            }
        }
    }

    private void showAddButton() {
        // isShown() is true only when the button and all its ancestors are visible; in that case
        // the animation is cleared and the button is hidden, then shown again from the hide
        // callback, otherwise it is shown directly.
        if (addButton.isShown()) {
            addButton.clearAnimation();
            showAfterHide = true;
            addButton.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {

                    if (showAfterHide)
                        addButton.show();
                }
            });
        } else
            addButton.show();
    }
}
