/*
 * A bottom sheet built in code from JSON arguments: the menu item and store are parsed back in
 * onCreateView, and the store's tenant currency, when present, formats the price and feeds the
 * nutrition view. Passing an order item makes the sheet read-only; otherwise, under a
 * MenuCallbacks parent, Add forwards the item to that parent's presenter. The owner pushes cart
 * counts in through updateCartQuantity.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.misc.NutritionViewBuilder;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.tilitesto.customer.R;

import callbacks.MenuCallbacks;

/**
 * An item's details: name, description, energy values, price and how many are in the cart.
 * From the menu, "Add" puts one more in the cart; for an order item it only shows it.
 */
public class MenuItemFragment extends BottomSheetDialogFragment {
    private static final String ARG_ITEM = "item";
    private static final String ARG_STORE = "store";
    private static final String ARG_ORDER_ITEM = "order_item";
    private static final String ARG_COMMENT = "comment";

    /**
     * Null until onCreateView runs, which is why updateCartQuantity checks it.
     */
    private TextView cartQuantity;

    /**
     * itemJson must already be MenuItemDto JSON; the store is serialized here.
     */
    public static MenuItemFragment newInstance(String itemJson, StoreFullDto store, OrderItem orderItem, String comment) {
        MenuItemFragment fragment = new MenuItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ITEM, itemJson);
        args.putString(ARG_STORE, JsonUtils.getGson().toJson(store));
        args.putString(ARG_ORDER_ITEM, orderItem != null ? JsonUtils.getGson().toJson(orderItem) : null);
        args.putString(ARG_COMMENT, comment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        MenuItemDto item = JsonUtils.getGson().fromJson(args.getString(ARG_ITEM), MenuItemDto.class);
        StoreFullDto store = JsonUtils.getGson().fromJson(args.getString(ARG_STORE), StoreFullDto.class);
        // Only whether an order item was passed matters; its contents are not parsed.
        boolean fromOrder = args.getString(ARG_ORDER_ITEM) != null;

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView name = new TextView(inflater.getContext());
        name.setText(item.name);
        root.addView(name);
        if (item.description != null) {
            TextView description = new TextView(inflater.getContext());
            description.setText(item.description);
            root.addView(description);
        }
        // The nutrition block appears only when the item has energy or nutrition data; it is built
        // from a MenuItemVo made with a null second argument.
        if (item.hasEnergyPart() || item.hasNutritionPart()) {
            root.addView(NutritionViewBuilder.createItemNutritionView(inflater.getContext(),
                    MenuItemVo.of(item, null, store != null && store.tenant != null ? store.tenant.currency : null)));
        }
        TextView price = new TextView(inflater.getContext());
        // A null store or tenant leaves the currency null for formatPrice.
        price.setText(DateFormatter.formatPrice(item.priceWithPromo, store != null && store.tenant != null ? store.tenant.currency : null));
        root.addView(price);
        cartQuantity = new TextView(inflater.getContext());
        root.addView(cartQuantity);
        // Add is offered only outside an order and when the parent fragment implements
        // MenuCallbacks; the cast in the listener relies on this check.
        if (!fromOrder && getParentFragment() instanceof MenuCallbacks) {
            Button add = new Button(inflater.getContext());
            add.setText(R.string.menu_add_to_cart);
            // Add goes through the presenter's onItemClick instead of adding to the cart directly.
            add.setOnClickListener(v -> ((MenuCallbacks) getParentFragment()).getPresenter()
                    .onItemClick(MenuItemVo.of(item, null, store != null && store.tenant != null ? store.tenant.currency : null)));
            root.addView(add);
        }
        return root;
    }

    /** How many of the item the cart holds now. */
    public void updateCartQuantity(Integer quantity) {
        if (cartQuantity != null) {
            // A null or non-positive count clears the text; a count of 2 shows the menu_in_cart
            // string formatted with 2.
            cartQuantity.setText(quantity != null && quantity > 0 ? getString(R.string.menu_in_cart, quantity) : "");
        }
    }
}
