/*
 * Screen where the user picks free gift items for an order. newInstance stores the order and store
 * as JSON in the arguments; onViewCreated restores them, shows a loading state and asks the host
 * presenter for the available gift groups. When they arrive, showGifts marks gifts already chosen
 * on the order, copies modifier data from the menu repository and builds the adapter.
 * refreshSelection enables Accept once any group has a selected quantity. Accept and Cancel both
 * answer through FreeItemsHost.submitGifts, passing the chosen items or null.
 */
package com.mirotra.customer.core.order.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.analytics.firebase.FunnelStep;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.NetworkErrorHandler;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.adapters.FreeItemsAdapter;
import com.mirotra.customer.core.order.network.dtos.AvailableGiftsResponseDto;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.AvailableGiftItemResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;
import analytics.Analytics;
import host.OrderHost;
import menu.MenuRepository;
import reactive.Deferred;
import schedulers.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderFreeItemsFragment extends BaseFragment implements FreeItemsAdapter.SelectionListener {
    private static final String TAG = "OrderFreeItemsFragment";

    RecyclerView recyclerView;
    FreeItemsAdapter adapter;
    /**
     * Set by showGifts; refreshSelection reads it, so it must not run before the gifts are loaded.
     */
    private List<AvailableGiftsResponseDto> gifts;
    Button acceptButton;
    Button cancelButton;

    private StoreFullDto store;
    private ViewStateSwitcher loadingViewSwitcher;

    private OrderDto order;

    /**
     * Both objects are passed as Gson JSON strings, and the layout id is passed under layoutIdArg.
     */
    public static OrderFreeItemsFragment newInstance(OrderDto order, StoreFullDto store) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_free_items);
        String content = JsonUtils.getGson().toJson(order);
        bundle.putString("order", content);
        String store_juiced = JsonUtils.getGson().toJson(store);
        bundle.putString("store_dto", store_juiced);
        OrderFreeItemsFragment instance = new OrderFreeItemsFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        recyclerView = view.findViewById(R.id.free_items_recycler_view);
        acceptButton = view.findViewById(R.id.accept_free_choose_button);
        acceptButton.setOnClickListener(this::onAcceptClick);
        cancelButton = view.findViewById(R.id.cancel_free_choose_button);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Acts as the adapter's selection listener and also runs after loading. Accept is enabled only
     * if at least one group has selectedItemsQty above zero, and then the whole list is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void refreshSelection(){
        boolean anySelected = false;
        for (AvailableGiftsResponseDto g :
                gifts) {
            if (g.selectedItemsQty > 0) {
                anySelected = true;
                break;
            }
        }
        acceptButton.setEnabled(anySelected);
        adapter.notifyDataSetChanged();
    }


    /**
     * Does nothing if the view no longer exists, since the load can finish after the view is
     * destroyed.
     */
    private void showGifts(List<AvailableGiftsResponseDto> availableGifts, List<GiftItemResponseDto> selectedGifts){
        if(!isViewCreated()) {
            return;
        }
        gifts = availableGifts;
        // Stays 0 only when no group sets an item limit; groups are scanned in every case.
        int columnsCount = 0;
        // Previously chosen gifts are attached to their groups only when the order has a
        // selected-gifts list.
        if (selectedGifts != null){
            AvailableGiftsResponseDto.forEachGiftItem(availableGifts, (item, dto) -> attachGiftItem(selectedGifts, (AvailableGiftItemResponseDto) item, (AvailableGiftsResponseDto) dto));
        }

            // Groups without an item list are skipped for both the column count and the menu
            // details. columnsCount ends as the largest maxItemsQty; e.g. limits 2 and 3 give 3.
            for (AvailableGiftsResponseDto g :
                    gifts) {
                if(g.availableGiftItemDtos == null){
                    continue;
                }
                if(g.maxItemsQty>columnsCount) {
                    columnsCount = g.maxItemsQty;
                }
                for (AvailableGiftItemResponseDto gg : g.availableGiftItemDtos) {
                    attachMenuItemDetails(order.getStoreId(), gg);
                }
            }
        adapter = new FreeItemsAdapter(gifts, this,store, selectedGifts, columnsCount);
        adapter.selectionListener = this;
        // A one-span vertical grid lays the groups out as a single column.
        GridLayoutManager glm = new GridLayoutManager(Application.getInstance().getCurrentActivity().getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);

    }


    /**
     * Looks up the order's gift by promo id and menu item id and stores it on the group for that
     * item.
     */
    private static void attachGiftItem(List selectedGifts, AvailableGiftItemResponseDto item, AvailableGiftsResponseDto dto) {
        dto.setSelectedGift(item.menuItemId, GiftItemResponseDto.find(selectedGifts, dto.promoId, item.menuItemId));
    }

    /**
     * Copies modifier groups and related modifiers from the cached menu; an item that is not in
     * the menu keeps its own values.
     */
    private void attachMenuItemDetails(String storeId, AvailableGiftItemResponseDto gg){
        MenuItemDto item = MenuRepository.getInstance().findMenuItem(storeId, gg.menuItemId);
        if (item == null) {
            return;
        }
        gg.modifierGroups = item.modifierGroups;
        gg.relatedModifiers = item.relatedModifiers;
    }

    /**
     * A null list tells the host that no gifts were chosen.
     */
    private void onCancelClick(View view) {
        FreeItemsHost h = getFreeItemsHost();
        if(h != null) h.submitGifts(null);
    }

    /**
     * Null slots in the adapter's selection are dropped before submitting.
     */
    private void onAcceptClick(View view) {
        FreeItemsHost h = getFreeItemsHost();

        if(h != null) {
            ArrayList<GiftItemResponseDto> list = new ArrayList<>();

            for (GiftItemResponseDto g : adapter.selectedItems) {
                if (g != null) {
                    list.add(g);
                }

            }
            h.submitGifts(list);
        }
    }

    /**
     * Switches to the content view before building the list, then syncs the Accept button with any
     * gifts already selected.
     */
    private void onGiftsLoaded(List availableGifts) {
        if(!isViewCreated()) {
            return;
        }
        loadingViewSwitcher.showContent();
        showGifts(availableGifts, order.selectedGifts);
        refreshSelection();
    }

    /**
     * The error is always logged; the content view and the error dialog appear only while the view
     * exists.
     */
    private void onGiftsError(Throwable error) {
        AppLogger.logException(error);
        if(isViewCreated()) {
            loadingViewSwitcher.showContent();
            showDialog(NetworkErrorHandler.createErrorDialog(error, this));
        }
    }

    /**
     * Returns null when the activity is not an OrderHost, and then loading, Accept and Cancel do
     * nothing.
     */
    private FreeItemsHost getFreeItemsHost() {
        if(getActivity() instanceof OrderHost) {
            return ((OrderHost)getActivity()).getPresenter();
        }
        return null;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.logFunnelStep(FunnelStep.FUNNEL_STEP_GIFT);

        Bundle args = getArguments();
        String storeJuiced = null;
        String orderJuiced = null;
        if (args != null) {
            orderJuiced = args.getString("order");
            storeJuiced = args.getString("store_dto");

            order = JsonUtils.getGson().fromJson(orderJuiced, OrderDto.class);
            store = JsonUtils.getGson().fromJson(storeJuiced, StoreFullDto.class);
        }
        loadingViewSwitcher = new ViewStateSwitcher.Builder().loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        requireActivity().setTitle(requireActivity().getResources().getString(R.string.select_gifts));

        FreeItemsHost h = getFreeItemsHost();
        // Loading starts only with both a host and a restored order; results are delivered on the
        // main thread, and the untyped value is cast to a list.
        if(h != null && order != null) {
            loadingViewSwitcher.showLoading();
            h.fetchAvailableGifts(order.getStoreId())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(
                            r -> onGiftsLoaded((List) r),
                            e -> onGiftsError((Throwable)e)
                    );
        }
    }

    /**
     * Contract the activity's presenter fulfils: supply the gift groups for a store and receive
     * the user's choice.
     */
    public interface FreeItemsHost {
        Deferred fetchAvailableGifts(String storeId);
        void submitGifts(List<GiftItemResponseDto> gifts);
    }
}
