/*
 * Lets the user pick options for one menu item and sends the result to the cart. The item,
 * currency and quantity travel as strings in the fragment arguments and are parsed in
 * onCreateView. That method builds a check box for each grouped modifier and each related
 * modifier, and boxes and groupOf tie every box to its modifier and group. onChecked enforces each
 * group's maximum and refreshes the total. addToCart checks each group's minimum, writes the
 * chosen ids into the order item JSON, and passes that JSON with the price and description to the
 * parent's Callbacks.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callbacks.MenuCallbacks;
import cart.ModifierSelection;

/**
 * The options of an item: one box per modifier of each group (at most maxQty, at least minQty
 * chosen) and per add-on. "Add" hands the item with its options to the menu screen, which puts
 * it in the cart; the chosen options go as the order item's modifiers.
 */
public class ModifiersFragment extends Fragment {
    private static final String ARG_ITEM = "item";
    private static final String ARG_CURRENCY = "currency";
    private static final String ARG_QUANTITY = "quantity";
    private static final String ARG_ORDER_ITEM = "order_item";

    /** The menu screen, which takes the item with its options. */
    public interface Callbacks extends MenuCallbacks {
    }

    /** The order screen, which opens this screen to show an order item's options. */
    public interface Listener {
    }

    private MenuItemDto item;
    private AvailableCurrency currency;
    private BigDecimal quantity;
    private String orderItemJson;
    /**
     * Maps each modifier to its box in display order; the total, the description and the order
     * item's modifier lists all walk this order.
     */
    private final Map<MenuCommonModifierResponseDto, CheckBox> boxes = new LinkedHashMap<>();
    /**
     * Only grouped boxes appear here. Related modifiers have no group, so no limits apply to them.
     */
    private final Map<CheckBox, MenuCommonModifierGroupResponseDto> groupOf = new LinkedHashMap<>();
    private TextView totalText;

    public static ModifiersFragment newInstance(String itemJson, AvailableCurrency currency, BigDecimal quantity) {
        ModifiersFragment fragment = new ModifiersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ITEM, itemJson);
        args.putString(ARG_CURRENCY, currency != null ? currency.name() : null);
        // A null quantity becomes 1. The value is stored as plain decimal text and parsed back
        // with new BigDecimal.
        args.putString(ARG_QUANTITY, (quantity != null ? quantity : BigDecimal.ONE).toPlainString());
        fragment.setArguments(args);
        return fragment;
    }

    /** For an item already in the order: its chosen options start checked. */
    public static ModifiersFragment newInstance(String itemJson, AvailableCurrency currency, BigDecimal weight, OrderItem orderItem) {
        ModifiersFragment fragment = newInstance(itemJson, currency, weight);
        // Works because the first newInstance has already set the arguments. The weight becomes
        // the quantity, and a null orderItem stores nothing, so no box starts checked.
        fragment.requireArguments().putString(ARG_ORDER_ITEM, orderItem != null ? JsonUtils.getGson().toJson(orderItem) : null);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        item = JsonUtils.getGson().fromJson(args.getString(ARG_ITEM), MenuItemDto.class);
        // The currency travels as its enum name and is turned back into the enum with valueOf.
        currency = args.getString(ARG_CURRENCY) != null ? AvailableCurrency.valueOf(args.getString(ARG_CURRENCY)) : null;
        quantity = new BigDecimal(args.getString(ARG_QUANTITY));
        orderItemJson = args.getString(ARG_ORDER_ITEM);
        // The ids are read before any box is built, because box() uses them to decide each box's
        // initial check.
        List<String> chosenIds = chosenModifierIds(orderItemJson);

        ScrollView scroll = new ScrollView(inflater.getContext());
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        scroll.addView(root);
        TextView title = new TextView(inflater.getContext());
        title.setText(item.name);
        root.addView(title);
        if (item.modifierGroups != null) {
            for (MenuCommonModifierGroupResponseDto group : item.modifierGroups) {
                TextView header = new TextView(inflater.getContext());
                header.setText(group.name);
                root.addView(header);
                // A group without children still shows its header.
                if (group.children == null) {
                    continue;
                }
                for (MenuCommonModifierResponseDto modifier : group.children) {
                    root.addView(box(inflater, modifier, group, chosenIds));
                }
            }
        }
        for (MenuRelatedModifierResponseDto modifier : item.getRelatedModifiers()) {
            root.addView(box(inflater, modifier, null, chosenIds));
        }
        totalText = new TextView(inflater.getContext());
        root.addView(totalText);
        Button add = new Button(inflater.getContext());
        add.setText(R.string.menu_add_to_cart);
        add.setOnClickListener(v -> addToCart());
        root.addView(add);
        // Called only after totalText exists, because showTotal writes to it.
        showTotal();
        return scroll;
    }

    private CheckBox box(LayoutInflater inflater, MenuCommonModifierResponseDto modifier,
            MenuCommonModifierGroupResponseDto group, List<String> chosenIds) {
        CheckBox box = new CheckBox(inflater.getContext());
        BigDecimal price = price(modifier);
        box.setText(price.signum() > 0 ? modifier.name + " +" + DateFormatter.formatPrice(price, currency) : modifier.name);
        // The box is checked before its listener is attached, so restoring an order item's choices
        // does not run the group limits or a total update for each box.
        box.setChecked(chosenIds.contains(idOf(modifier)));
        box.setOnCheckedChangeListener((button, checked) -> onChecked(box, checked));
        boxes.put(modifier, box);
        if (group != null) {
            groupOf.put(box, group);
        }
        return box;
    }

    /** A group of at most one choice behaves like radio buttons; a fuller group refuses more. */
    private void onChecked(CheckBox box, boolean checked) {
        MenuCommonModifierGroupResponseDto group = groupOf.get(box);
        // A maxQty of zero or less means no upper limit. Unchecking a box never needs the limit
        // check and only refreshes the total.
        if (checked && group != null && group.maxQty > 0) {
            List<CheckBox> checkedInGroup = new ArrayList<>();
            for (Map.Entry<CheckBox, MenuCommonModifierGroupResponseDto> entry : groupOf.entrySet()) {
                if (entry.getValue() == group && entry.getKey() != box && entry.getKey().isChecked()) {
                    checkedInGroup.add(entry.getKey());
                }
            }
            // With maxQty 1, if A is checked and B gets checked, the list holds A, so A is
            // unchecked and B stays; A's own listener then refreshes the total. With maxQty 2 and
            // A and B checked, checking C unchecks C itself and returns. That setChecked(false)
            // calls onChecked again, which updates the total.
            if (checkedInGroup.size() >= group.maxQty) {
                if (group.maxQty == 1) {
                    checkedInGroup.get(0).setChecked(false);
                } else {
                    box.setChecked(false);
                    return;
                }
            }
        }
        showTotal();
    }

    private static String idOf(MenuCommonModifierResponseDto modifier) {
        // Related modifiers are identified by relatedModifierId and the others by modifierId.
        // addToCart writes both kinds under the "modifierId" key, and chosenModifierIds reads that
        // key back, so pre-checking matches either kind.
        return modifier instanceof MenuRelatedModifierResponseDto
                ? ((MenuRelatedModifierResponseDto) modifier).relatedModifierId : modifier.modifierId;
    }

    private static BigDecimal price(MenuCommonModifierResponseDto modifier) {
        // The promo price wins over the list price. A modifier with neither counts as zero and
        // shows no "+price" in its label.
        BigDecimal price = modifier.priceWithPromo != null ? modifier.priceWithPromo : modifier.price;
        return price != null ? price : BigDecimal.ZERO;
    }

    private BigDecimal modifiersPrice() {
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<MenuCommonModifierResponseDto, CheckBox> entry : boxes.entrySet()) {
            if (entry.getValue().isChecked()) {
                // Each checked modifier counts once, which matches the quantity of 1 written in
                // addToCart.
                total = total.add(price(entry.getKey()));
            }
        }
        return total;
    }

    private void showTotal() {
        BigDecimal base = item.priceWithPromo != null ? item.priceWithPromo : item.price != null ? item.price : BigDecimal.ZERO;
        // Weightable items are priced by quantity; for example, a base of 12.50 times 0.4 gives
        // 5.000. Other items ignore the quantity. Modifier prices are added once and are not
        // scaled.
        BigDecimal itemPrice = item.weightable ? base.multiply(quantity) : base;
        totalText.setText(DateFormatter.formatPrice(itemPrice.add(modifiersPrice()), currency));
    }

    private static List<String> chosenModifierIds(String orderItemJson) {
        List<String> ids = new ArrayList<>();
        if (orderItemJson == null) {
            return ids;
        }
        JsonObject orderItem = JsonUtils.getGson().fromJson(orderItemJson, JsonObject.class);
        // Reads ids from both arrays of the order item; each element must carry a modifierId
        // string.
        for (String list : new String[] {"commonModifiers", "relatedModifiers"}) {
            if (orderItem.has(list) && orderItem.get(list).isJsonArray()) {
                orderItem.getAsJsonArray(list).forEach(m -> ids.add(m.getAsJsonObject().get("modifierId").getAsString()));
            }
        }
        return ids;
    }

    private void addToCart() {
        if (item.modifierGroups != null) {
            for (MenuCommonModifierGroupResponseDto group : item.modifierGroups) {
                int chosen = 0;
                for (Map.Entry<CheckBox, MenuCommonModifierGroupResponseDto> entry : groupOf.entrySet()) {
                    if (entry.getValue() == group && entry.getKey().isChecked()) {
                        chosen++;
                    }
                }
                // Stops at the first group short of its minimum, for example minQty 1 with nothing
                // checked. It names that group in a toast and sends nothing.
                if (chosen < group.minQty) {
                    Toast.makeText(requireContext(), getString(R.string.menu_choose_option, group.name), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // Starting from the existing order item keeps its other fields; only the two modifier
        // arrays are replaced with the current checks.
        JsonObject orderItem = orderItemJson != null ? JsonUtils.getGson().fromJson(orderItemJson, JsonObject.class) : new JsonObject();
        JsonArray common = new JsonArray();
        JsonArray related = new JsonArray();
        StringBuilder description = new StringBuilder();
        for (Map.Entry<MenuCommonModifierResponseDto, CheckBox> entry : boxes.entrySet()) {
            if (!entry.getValue().isChecked()) {
                continue;
            }
            JsonObject modifier = new JsonObject();
            modifier.addProperty("modifierId", idOf(entry.getKey()));
            modifier.addProperty("quantity", 1);
            (entry.getKey() instanceof MenuRelatedModifierResponseDto ? related : common).add(modifier);
            // Names are joined in display order, for example "Cheese, Bacon".
            description.append(description.length() > 0 ? ", " : "").append(entry.getKey().name);
        }
        orderItem.add("commonModifiers", common);
        orderItem.add("relatedModifiers", related);
        ModifierSelection selection = new ModifierSelection();
        selection.orderItemJson = orderItem.toString();
        selection.modifiersPrice = modifiersPrice();
        selection.description = description.toString();
        // Without a Callbacks parent the screen only closes, and the item is not added.
        if (getParentFragment() instanceof Callbacks) {
            Callbacks callbacks = (Callbacks) getParentFragment();
            callbacks.addItemToCart(MenuItemVo.of(item, null, currency), quantity, selection, description.toString(), null);
            callbacks.onFragmentBack();
        } else {
            getParentFragmentManager().popBackStack();
        }
    }
}
