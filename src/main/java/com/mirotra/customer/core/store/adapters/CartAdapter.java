/*
 * Backs a RecyclerView that shows a cart order as rows: one row per order item, followed by rows
 * for the items the order marks unavailable. getItemViewType picks a row kind from the position,
 * and the ViewType enum maps that kind to a layout and a holder class. Holders read straight from
 * the shared OrderDto and change item quantities in place. After each add or remove tap the
 * adapter drops rows whose quantity fell below one, saves the order through the injected
 * OrderRepository and calls the empty listener once both lists are empty.
 */
package com.mirotra.customer.core.store.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.misc.DateFormatter;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.misc.MapMarkerFactory;
import com.mirotra.customer.core.common.misc.PlaceholderTextTarget;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.order.model.OrderRepository;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.order.network.dtos.UnavailableModifierItem;
import com.mirotra.customer.core.order.network.dtos.UnavailableOrderItem;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import analytics.Analytics;
import menu.MenuRepository;
import rx.functions.Action0;
import callbacks.ItemKind;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ItemViewHolder> {
    /**
     * Receives the tapped OrderItem through accept; while null, taps on the item area are ignored.
     */
    private ItemKind itemClickListener;
    /**
     * Receives the OrderItem whose note button was tapped; while null, note taps are ignored.
     */
    private ItemKind noteListener;
    /**
     * Called from removeItem once both the available and unavailable lists are empty after a
     * removal.
     */
    private Action0 emptyListener;

    private final Context context;

    /**
     * Package-private and not final so CartAdapterMembersInjector can write it during the inject
     * call in the constructor; removeItem saves the order through it.
     */
    OrderRepository cart;

    /**
     * Shared with every holder and changed in place; row counts are read live from it, so there is
     * no separate copy of the list to keep in step.
     */
    private final OrderDto order;
    private final boolean notesEnabled;

    public CartAdapter(Context context, OrderDto order, boolean notesEnabled) {
        this.context = context;
        this.order = order;
        this.notesEnabled = notesEnabled;
        // Fills cart, which removeItem needs before any row can be dropped.
        Application.getSharedComponent().inject(this);
    }

    // Drops the item once its quantity falls below one and refreshes the last row.
    private void removeItem(OrderItem item) {
        // Runs after every add and remove tap, so items still at one or more skip removal; e.g.
        // quantity 1, remove tap, 0, row removed.
        if (item.quantity < 1) {
            if (order.orderItems != null) {
                // Index is taken before removal so notifyItemRemoved gets the row's old position.
                int position = order.orderItems.indexOf(item);
                order.orderItems.remove(item);
                // Persists the order right after the list shrinks so the stored cart matches the
                // shown rows.
                cart.saveOrderLocal(order);
                notifyItemRemoved(position);
                // emptyListener is called without a null check, so it must be set before the last
                // item can be removed.
                if (order.getOrderItemsCount() == 0 && order.getUnavailableItemsCount() == 0) {
                    emptyListener.call();
                }
            }
        }
        // Runs whether or not a row was removed; with 3 rows it rebinds position 2.
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Sum of available and unavailable items; no extra row is counted.
        return order.getOrderItemsCount() + order.getUnavailableItemsCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past that sum map to TOTAL.
        if (position >= order.getOrderItemsCount() + order.getUnavailableItemsCount()) return ViewType.TOTAL.id;

        // Unavailable rows follow the available ones: with 2 order items and 1 unavailable,
        // positions 0 and 1 are ORDER_ITEM and 2 is UNAVAILABLE_ORDER_ITEM.
        if (order.hasUnavailableItems() && position >= order.getOrderItemsCount())
            return ViewType.UNAVAILABLE_ORDER_ITEM.id;

        return ViewType.ORDER_ITEM.id;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Each holder resolves its own item from the order and position.
        holder.bind(order, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getById returns null for an unknown id; the ids come from getItemViewType, which only
        // returns ids of existing constants.
        final ViewType viewTypeVal = ViewType.getById(viewType);
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(context).inflate(viewTypeVal.layoutRes, parent, false);
        // Each constant's override builds the holder that matches its layout.
        return viewTypeVal.getViewHolder(view, this);
    }

    public void setItemClickListener(ItemKind itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setNoteListener(ItemKind noteListener) {
        this.noteListener = noteListener;
    }

    public void setEmptyListener(Action0 emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * Pairs each row kind with a layout and a holder factory; id is the number handed to
     * RecyclerView as the view type.
     */
    enum ViewType {
        ORDER_ITEM(R.layout.store_li_order_item) {
            ItemViewHolder getViewHolder(View view, CartAdapter adapter) {
                return new OrderItemViewHolder(view, adapter);
            }
        },
        UNAVAILABLE_ORDER_ITEM(R.layout.store_li_unavailable_item) {
            ItemViewHolder getViewHolder(View view, CartAdapter adapter) {
                return new UnavailableItemViewHolder(view, adapter);
            }
        },
        TOTAL(R.layout.store_li_order_amount) {
            ItemViewHolder getViewHolder(View view, CartAdapter adapter) {
                return new TotalViewHolder(view, adapter);
            }
        };

        /**
         * A nested holder class keeps the counter outside the enum, since enum constructors may
         * not read the enum's own non-constant static fields.
         */
        private static class IdCounter {
            public static int nextId = 0;
        }

        /**
         * Assigned in declaration order: ORDER_ITEM 0, UNAVAILABLE_ORDER_ITEM 1, TOTAL 2.
         */
        public int id;
        private final int layoutRes;

        /**
         * Linear scan over the three constants.
         */
        public static ViewType getById(int id) {
            for (ViewType viewType : ViewType.values()) {
                if (id == viewType.id) {
                    return viewType;
                }
            }

            return null;
        }

        ViewType(int layoutResource) {
            layoutRes = layoutResource;
            // Post-increment hands out the current value, then advances the counter for the next
            // constant.
            id = IdCounter.nextId++;
        }

        /**
         * Overridden by each constant to build its own holder type.
         */
        abstract ItemViewHolder getViewHolder(View view, CartAdapter adapter);
    }

    /**
     * Keeps the adapter so holders can reach its context, listeners, notesEnabled flag and
     * removeItem.
     */
    abstract static class ItemViewHolder extends BaseViewHolder {
        protected final CartAdapter adapter;

        ItemViewHolder(View itemView, CartAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        /**
         * Receives the whole order plus the adapter position; each subclass maps the position onto
         * its own list.
         */
        abstract void bind(OrderDto order, int position);
    }

    private static class TotalViewHolder extends ItemViewHolder {
        TextView itemCountView;
        TextView totalPriceView;

        TotalViewHolder(View itemView, CartAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void findViews() {
            itemCountView = findView(R.id.totalItems);
            totalPriceView = findView(R.id.totalPrice);
        }

        @Override
        void bind(OrderDto order, int position) {
            // The same quantity selects the plural form and fills the format argument.
            String items = adapter.context.getResources().getQuantityString(R.plurals.item, order.getItemsQuantity(), order.getItemsQuantity());
            itemCountView.setText(items);
            // Price formatting takes the order's store along with the total.
            String amount = DateFormatter.formatStorePrice(order.getTotalPrice(), order.store);
            totalPriceView.setText(amount);
        }
    }

    private static class UnavailableItemViewHolder extends ItemViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView initialView;
        TextView priceView;
        TextView descriptionView;

        UnavailableItemViewHolder(View itemView, CartAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void findViews() {
            iconView = findView(R.id.icon);
            nameView = findView(R.id.name);
            initialView = findView(R.id.cart_iconPlaceholder);
            priceView = findView(R.id.item_price);
            descriptionView = findView(R.id.description);
        }

        @Override
        void bind(OrderDto order, int position) {
            // Turns the adapter position into an index in unavailableOrderItems; with 3 order
            // items, row 4 becomes index 1.
            position -= order.getOrderItemsCount();

            final UnavailableOrderItem item;
            // A missing list leaves item null and the method returns early, so a recycled row
            // keeps whatever it last showed.
            if (order.unavailableOrderItems != null) {
                item = order.unavailableOrderItems.get(position);
            } else {
                item = null;
            }

            if (item == null) {
                return;
            }

            nameView.setText(item.name);
            // First character of the name is the placeholder initial; an empty or null name gives
            // an empty string.
            final String initials = TextUtils.isEmpty(item.name) ? "" : item.name.substring(0, 1);
            initialView.setText(initials);
            // A recycled row still holding a bitmap gets its initial made visible before the new
            // load.
            if (iconView.getDrawable() != null && iconView.getDrawable() instanceof BitmapDrawable) {
                initialView.setVisibility(View.VISIBLE);
            }

            // Loads the image at crop size 70 and passes initialView to PlaceholderTextTarget.
            if(item.image!=null&&item.image.imageId!=null){
                ImageUrls.getCroppedImage(item.image.imageId, 70, true)
                        .j(R.color.transparent)
                        .g(iconView,new PlaceholderTextTarget(initialView));
            }else{
                // Clears the icon so a recycled row does not keep another item's picture.
                iconView.setImageDrawable(null);
            }
            // Joins modifier names with ", ", common modifiers first and related ones after; e.g.
            // "Cheese, Bacon".
            StringBuilder description=new StringBuilder();
            if(item.commonModifiers!=null) {
                for(OrderingModifierRequestDto unavailableModifierItem:item.commonModifiers) {
                    if(description.length()>0) {
                        description.append(", ");
                    }
                    description.append(unavailableModifierItem.name);
                }
            }
            if(item.relatedModifiers!=null) {
                for(OrderingModifierRequestDto unavailableModifierItem:item.relatedModifiers) {
                    if(description.length()>0) {
                        description.append(", ");
                    }
                    description.append(unavailableModifierItem.name);
                }
            }

            // No unavailable modifiers means the whole item is shown as sold out; otherwise the
            // names are placed into the unavailable-modifiers message.
            if(StringUtils.isEmpty(description)){
                descriptionView.setText(ResourceStrings.get(R.string.item_sold_out));
            }else {
                descriptionView.setText(ResourceStrings.format(R.string.list_modifiers_unavailable,description.toString()));
            }

        }
    }

    private static class OrderItemViewHolder extends ItemViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView descriptionView;
        TextView priceView;
        TextView countView;
        TextView initialView;
        TextView noteView;
        Button removeButton;
        Button addButton;
        ImageButton noteButton;
        /**
         * Shared by note and item taps, so a tap on either blocks both for 1000 ms.
         */
        private long mLastClickTime = 0;

        OrderItemViewHolder(View itemView, CartAdapter adapter) {
            super(itemView, adapter);
        }

        // Checks the stock limits of the menu item and its modifiers; optionally shows a toast when a limit is reached.
        private boolean isAvailable(OrderDto order, OrderItem orderItem, boolean showMessage) {
            // Looked up by the order's store id and the item's menu item id.
            MenuItemDto menuItem=MenuRepository.getInstance().findMenuItem(order.store.id,orderItem.menuItemId);
            // Map from modifier id to quantity, computed over all of the order's items.
            Map<String,Integer> relatedModifierIds=order.getModifierQuantities(order.orderItems);
            // An item missing from the menu has no limit to check, so adding stays allowed.
            if(menuItem==null){
                return true;
            }
            if(menuItem.isQuantityLimited()){
                // Blocks when the quantity already meets stock: available 5, quantity 5 gives
                // false, so no sixth can be added.
                if(orderItem.quantity>= menuItem.getAvailableQuantity()){
                    if(showMessage){
                        Toasts.showToast(adapter.context,ResourceStrings.format(R.string.item_quantity_available,menuItem.name,menuItem.getAvailableQuantity()));
                    }
                    return false;
                }
            }
            if(menuItem.relatedModifiers!=null) {
                for (MenuRelatedModifierResponseDto relatedModifier : menuItem.relatedModifiers) {
                    // An id absent from the map counts as 0; the modifier's own quantity is then
                    // added and compared strictly: ordered 3, own 1, available 4 gives 4, which is
                    // allowed.
                    int quantity=relatedModifierIds.containsKey(relatedModifier.relatedModifierId)?relatedModifierIds.get(relatedModifier.relatedModifierId):0;
                    quantity=quantity+ relatedModifier.quantity;
                    if(relatedModifier.isQuantityLimited()){
                        if(quantity> relatedModifier.getAvailableQuantity()){
                            if(showMessage){
                                Toasts.showToast(adapter.context,ResourceStrings.format(R.string.item_quantity_available,relatedModifier.name,relatedModifier.getAvailableQuantity()));
                            }
                            return false;
                        }
                    }
                }
            }
            if(menuItem.modifierGroups!=null){
                for(int i=0;i<menuItem.modifierGroups.size();i++){
                    // Group children are only checked when their id is already in the map, while
                    // related modifiers count a missing id as 0.
                    for(int j=0;j<menuItem.modifierGroups.get(i).children.size();j++){
                        if(menuItem.modifierGroups.get(i).children.get(j).isQuantityLimited()
                                &&relatedModifierIds.containsKey(menuItem.modifierGroups.get(i).children.get(j).modifierId)){
                            int quantity=relatedModifierIds.get(menuItem.modifierGroups.get(i).children.get(j).modifierId);
                                quantity=quantity+menuItem.modifierGroups.get(i).children.get(j).quantity;
                            if(quantity>menuItem.modifierGroups.get(i).children.get(j).getAvailableQuantity()){
                                if(showMessage) {
                                    Toasts.showToast(adapter.context, ResourceStrings.format(R.string.item_quantity_available, menuItem.modifierGroups.get(i).children.get(j).name, menuItem.modifierGroups.get(i).children.get(j).getAvailableQuantity()));
                                }
                                return false;
                            }
                        }
                    }
                }
            }

            // Reached only when the item and every checked modifier are within stock.
            return true;
        }

        @Override
        protected void findViews() {
            iconView = findView(R.id.icon);
            nameView = findView(R.id.name);
            initialView = findView(R.id.cart_iconPlaceholder);
            descriptionView = findView(R.id.description);
            noteView = findView(R.id.note);
            priceView = findView(R.id.item_price);
            removeButton = findView(R.id.menuItemRemove);
            addButton = findView(R.id.menuItemAdd);
            countView = findView(R.id.menuItemCount);
            noteButton = findView(R.id.item_note);
            // clickableArea is declared after this method; field order does not affect the lookup.
            clickableArea = findView(R.id.itemClickableArea);
        }
        private View clickableArea;

        @Override
        void bind(OrderDto order, int position) {
            final OrderItem item;
            if (order.orderItems != null) {
                // Available rows come first, so the adapter position indexes orderItems directly.
                item = order.orderItems.get(position);
            } else {
                item = null;
            }

            if (item == null) {
                return;
            }

            nameView.setText(item.name);
            final String initials = TextUtils.isEmpty(item.name) ? "" : item.name.substring(0, 1);
            initialView.setText(initials);

            if (TextUtils.isEmpty(item.description)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                // The base price line is shown only when there is a description to go with it.
                String basePrice = itemView.getContext().getString(R.string.base_price, DateFormatter.formatPrice(item.localBasePrice));
                descriptionView.setText(basePrice + "\n" + item.description);
                descriptionView.setVisibility(View.VISIBLE);

                // A positive expand state shows the full description with no line cap.
                if(item.getExpandState() > 0) {
                    descriptionView.setMaxLines(Integer.MAX_VALUE);
                } else {
                    // Collapsed rows are capped at 3 lines with an accent down arrow; the layout
                    // listener sets the final arrow once the line count is known.
                    descriptionView.setMaxLines(3);

                    Drawable down = DrawableUtils.getTintedDrawableRes(R.drawable.ic_arrow_down, R.color.accent);
                    descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);

                    // The line count is only known after layout, so arrow and click handling are
                    // set in onDescriptionLayoutChanged.
                    descriptionView.addOnLayoutChangeListener(
                            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                                    -> onDescriptionLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                    );
                }
            }

            if (TextUtils.isEmpty(item.note)) {
                noteView.setVisibility(View.GONE);
            } else {
                noteView.setText(item.note);
                noteView.setVisibility(View.VISIBLE);
            }

            if (iconView.getDrawable() != null && iconView.getDrawable() instanceof BitmapDrawable) {
                initialView.setVisibility(View.VISIBLE);
            }
            // Same loading and clearing of the icon as for unavailable rows.
            if(item.image!=null&&item.image.imageId!=null){
                ImageUrls.getCroppedImage(item.image.imageId, 70, true)
                        .j(R.color.transparent)
                        .g(iconView,new PlaceholderTextTarget(initialView));
            }else{
                iconView.setImageDrawable(null);
            }
            // Checks stock silently so a row already at its limit shows a disabled add button.
            addButton.setEnabled(isAvailable(order,item, false));
            // Row price is unit total times quantity; e.g. 2.50 with quantity 3 shows 7.50.
            priceView.setText(DateFormatter.formatPrice(item.localTotalPrice.multiply(BigDecimal.valueOf(item.quantity))));
            countView.setText(String.valueOf(item.quantity));

            // The lambdas capture this bind's order and item; a later bind replaces them.
            addButton.setOnClickListener(v -> onAddClick(order, item, v));
            removeButton.setOnClickListener(v -> onRemoveClick(item, order, v));

            // Note button shows only when the adapter was created with notes enabled.
            noteButton.setVisibility(adapter.notesEnabled ? View.VISIBLE : View.GONE);
            noteButton.setOnClickListener(v -> onNoteClick(item, v));

            clickableArea.setOnClickListener(v -> onItemClick(item, v));
        }

        private void onDescriptionClick(View v) {
            // Hands the description and the 3-line cap to MapMarkerFactory.toggleMaxLines.
            MapMarkerFactory.toggleMaxLines(descriptionView, 3);
        }

        private void onDescriptionLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int lineCount = descriptionView.getLineCount();
            // Below 3 lines the arrow set during bind is left as it is.
            if (lineCount < 3) return;

            int colorRes;

            // A cap of exactly 3 marks the collapsed state: accent down arrow; any other cap gives
            // a translucent up arrow.
            if (descriptionView.getMaxLines() == 3) {
                colorRes = R.color.accent;
            } else {
                colorRes = R.color.accent_disabled_translucent;
            }

            int imageResource = descriptionView.getMaxLines() == 3 ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up;
            Drawable indicator = DrawableUtils.getTintedDrawableRes(imageResource, colorRes);
            descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, indicator, null);

            // The click handler is attached only while collapsed.
            if (descriptionView.getMaxLines() == 3) {
                descriptionView.setOnClickListener(this::onDescriptionClick);
            }
        }

        private void onAddClick(OrderDto order, OrderItem item, View v) {
            // Checked silently before the increment, so a row at its limit keeps its quantity.
            boolean isAvailable=isAvailable(order,item, false);
            if(isAvailable){
                item.quantity = item.quantity + 1;
            }
            // Rechecked with the new quantity, showing the toast if the limit is now reached.
            addButton.setEnabled(isAvailable(order,item, true));
            countView.setText(String.valueOf(item.quantity));
            priceView.setText(DateFormatter.formatPrice(item.localTotalPrice.multiply(BigDecimal.valueOf(item.quantity))));
            removeButton.setEnabled(true);
            // Logged on every tap, whether or not the quantity rose.
            Analytics.logAddToCart(item,item.currency);
            // With quantity at one or more this only rebinds the last row; a quantity still at
            // zero drops the row.
            adapter.removeItem(item);
        }

        private void onRemoveClick(OrderItem item, OrderDto order, View v) {
            // Quantity never goes below zero, and analytics is logged only when it actually drops.
            if (item.quantity > 0) {
                item.quantity = item.quantity - 1;
                Analytics.logRemoveFromCart(item);
            }

            // At zero there is nothing left to remove.
            if (item.quantity == 0) {
                removeButton.setEnabled(false);
            }

            countView.setText(String.valueOf(item.quantity));
            priceView.setText(DateFormatter.formatPrice(item.localTotalPrice.multiply(BigDecimal.valueOf(item.quantity))));
            // At zero this drops the row and saves the order; otherwise it rebinds the last row.
            adapter.removeItem(item);
            // After a decrement stock may allow adding again.
            addButton.setEnabled(isAvailable(order,item, false));
        }

        private void onNoteClick(OrderItem item, View v) {
            // elapsedRealtime is monotonic, so the 1000 ms debounce is unaffected by wall-clock
            // changes.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (adapter.noteListener != null) adapter.noteListener.accept(item);
        }

        private void onItemClick(OrderItem item, View v) {
            // Same 1000 ms debounce, sharing mLastClickTime with note taps.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (adapter.itemClickListener != null) adapter.itemClickListener.accept(item);
        }


    }
}
