/*
 * Lists a store's promotional campaigns inside a parent fragment that implements StoreProvider.
 * onViewReady finds the list and error views and sets the empty-state icon and text. onViewCreated
 * then builds a loading/content/error/empty switcher and asks the parent for the store. Its result
 * goes to showPromos, or to showError on failure. Tapping a promo opens its screen through
 * Navigator.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.store.adapters.StorePromoAdapter;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import listeners.PromoClickListener;

import providers.StoreProvider;

public class StorePromoFragment extends BaseFragment implements PromoClickListener {

    private static final String TAG = "StorePromoFragment";

    private TextView errorLabel;
    private RecyclerView promoList;

    private ViewStateSwitcher stateHelper;

    /**
     * The parent fragment must implement StoreProvider; otherwise the cast throws.
     */
    private StoreProvider getParentCallback() {
        return (StoreProvider) getParentFragment();
    }

    private void showError(Throwable e) {
        errorLabel.setText(ApiHelper.buildErrorMessageForFragment(e, this).getMessage());
        stateHelper.showError();
    }

    public static StorePromoFragment newInstance() {
        Bundle bundle = new Bundle();
        // Stores the layout resource id in the arguments under this key.
        bundle.putInt("layoutIdArg", R.layout.store_f_promo);
        StorePromoFragment fragment = new StorePromoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showPromos(StoreFullDto dto) {
        // A null or empty campaign list shows the empty state instead of an empty list.
        if (dto.promotionalCampaigns != null && !dto.promotionalCampaigns.isEmpty()) {
            promoList.setAdapter(new StorePromoAdapter(dto.promotionalCampaigns, this));
            stateHelper.showContent();
        } else {
            stateHelper.showEmpty();
        }
    }

    @Override
    public void onPromoClick(PromoLessDto dto) {
        // Requires the host activity to be a BaseActivity, because of the cast.
        Navigator.openPromo((BaseActivity) getActivity(), dto.couponId, dto.name);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        errorLabel = (TextView) findViewById(R.id.error_label);
        promoList = (RecyclerView) findViewById(R.id.store_promoList);

        ImageView emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.ic_promos_empty);
        Button emptyButton = (Button) findViewById(R.id.empty_button);
        // The empty state has no action here, so its button is hidden.
        emptyButton.setVisibility(View.GONE);
        TextView emptyLabel = (TextView) findViewById(R.id.empty_label);
        emptyLabel.setText(R.string.promo_empty);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // contentView uses promoList, which is assigned in onViewReady, so that must have run
        // before this line.
        stateHelper = new ViewStateSwitcher.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(promoList)
                .errorView(view.findViewById(R.id.error_ui))
                .emptyView(view.findViewById(R.id.empty_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        promoList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The first lambda passes the store DTO to showPromos and the second passes the throwable
        // to showError.
        getParentCallback().getStore().O(dto -> showPromos(dto), e -> showError(e));
    }
}
