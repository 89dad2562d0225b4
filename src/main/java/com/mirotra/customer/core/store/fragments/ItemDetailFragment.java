/*
 * A bottom sheet whose arguments carry the item as JSON, the starting amount and the currency
 * name; onCreateView restores them, builds the layout in code and shows the amount. The plus and
 * minus buttons move the amount by the step, never below one step, and the price shown is the unit
 * price times the amount. Add hands the item and amount to the parent fragment, which must
 * implement MenuCallbacks.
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
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;

import callbacks.MenuCallbacks;

/**
 * Picks the amount of an item before it goes into the cart (the weight of a weighed item, else
 * the count): minus and plus change it by the step, the price follows, "Add" puts it in the cart.
 */
public class ItemDetailFragment extends BottomSheetDialogFragment {
    private static final String ARG_ITEM = "item";
    private static final String ARG_AMOUNT = "amount";
    private static final String ARG_CURRENCY = "currency";

    private MenuItemVo item;
    /**
     * amount is the chosen count or weight; step is the item's defaultQuantity when that is
     * positive, else 1.
     */
    private BigDecimal amount;
    private BigDecimal step;
    private AvailableCurrency currency;
    private TextView amountText;
    private TextView priceText;

    public static ItemDetailFragment newInstance(MenuItemVo item, BigDecimal amount, AvailableCurrency currency) {
        ItemDetailFragment fragment = new ItemDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ITEM, JsonUtils.getGson().toJson(item));
        // A null amount starts at 1; toPlainString avoids exponent notation, so the BigDecimal
        // parses back exactly.
        args.putString(ARG_AMOUNT, (amount != null ? amount : BigDecimal.ONE).toPlainString());
        // Stored by enum name; null makes onCreateView fall back to the item's own currency.
        args.putString(ARG_CURRENCY, currency != null ? currency.name() : null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The item is rebuilt from JSON on every view creation, so edits such as quantity live
        // only in this copy.
        item = JsonUtils.getGson().fromJson(args.getString(ARG_ITEM), MenuItemVo.class);
        amount = new BigDecimal(args.getString(ARG_AMOUNT));
        step = item.defaultQuantity != null && item.defaultQuantity.signum() > 0 ? item.defaultQuantity : BigDecimal.ONE;
        currency = args.getString(ARG_CURRENCY) != null ? AvailableCurrency.valueOf(args.getString(ARG_CURRENCY)) : item.currency;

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
        LinearLayout stepper = new LinearLayout(inflater.getContext());
        Button minus = new Button(inflater.getContext());
        minus.setText("-");
        minus.setOnClickListener(v -> changeAmount(step.negate()));
        amountText = new TextView(inflater.getContext());
        Button plus = new Button(inflater.getContext());
        plus.setText("+");
        plus.setOnClickListener(v -> changeAmount(step));
        stepper.addView(minus);
        stepper.addView(amountText);
        stepper.addView(plus);
        root.addView(stepper);
        priceText = new TextView(inflater.getContext());
        root.addView(priceText);
        Button add = new Button(inflater.getContext());
        add.setText(R.string.menu_add_to_cart);
        add.setOnClickListener(v -> addToCart());
        root.addView(add);
        // Fills the amount and price texts once; after that they refresh only through
        // changeAmount.
        showAmount();
        return root;
    }

    private void changeAmount(BigDecimal delta) {
        BigDecimal changed = amount.add(delta);
        // A change is kept only if the result is at least one step: with step 0.5 and amount 0.5,
        // minus gives 0 and is ignored, while plus gives 1.0.
        if (changed.compareTo(step) >= 0) {
            amount = changed;
            showAmount();
        }
    }

    private void showAmount() {
        // Weighed items show the amount formatted with their unit, other items the bare number.
        amountText.setText(item.weightable ? DateFormatter.formatWeight(requireContext(), amount, item.uom) : amount.toPlainString());
        // The promo price wins over the plain price, and with neither the total is zero; e.g. a
        // price of 2.50 times an amount of 3 shows 7.50.
        BigDecimal price = (item.priceWithPromo != null ? item.priceWithPromo : item.price != null ? item.price : BigDecimal.ZERO).multiply(amount);
        priceText.setText(DateFormatter.formatPrice(price, currency));
    }

    private void addToCart() {
        // The parent must implement MenuCallbacks for this cast; with no parent fragment nothing
        // is added, but the sheet still closes.
        MenuCallbacks callbacks = (MenuCallbacks) getParentFragment();
        if (callbacks != null) {
            if (!item.weightable) {
                // Counted items also get a whole quantity; intValue drops any fraction, e.g. 2.5
                // becomes 2.
                item.quantity = amount.intValue();
            }
            callbacks.addItemToCart(item, amount, null, null, null);
        }
        dismiss();
    }
}
