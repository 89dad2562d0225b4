/*
 * Row model for an order list. Each row has a fixed title and kind, an optional subtitle and
 * quantity, enabled and editable flags, an icon, and an OrderItemType whose layoutRes picks the
 * row layout. Every constructor sets layoutType, using SIMPLE where none is given.
 */
package com.mirotra.customer.core.common.misc;

import com.yumasoft.ypos.tilitesto.customer.R;

import callbacks.ItemKind;

public class OrderListItem {
    private final String title;
    private String subtitle;
    /**
     * Marked transient, so serializers that honor that modifier skip it.
     */
    private final transient ItemKind kind;

    private int quantity;

    private OrderItemType layoutType;

    /**
     * Both flags default to true, and no constructor changes them; callers set them directly.
     */
    public boolean enabled = true;
    public boolean editable = true;

    /**
     * Each constant carries the layout resource used to render that kind of row, read through
     * layoutRes.
     */
    public enum OrderItemType {
        SIMPLE(R.layout.order_li_payment_instrument_simple),
        ADDRESS(R.layout.order_li_address),
        ADD_ADDRESS(R.layout.order_li_add_address),
        HINT(R.layout.order_li_hint),
        PAYMENT_INSTRUMENT(R.layout.order_li_payment_instrument);

        public final int layoutRes;

        OrderItemType(int layoutRes) {
            this.layoutRes = layoutRes;
        }
    }

    public OrderListItem(String title, String subtitle, int quantity, ItemKind kind) {
        this.title = title;
        this.subtitle = subtitle;
        this.quantity = quantity;
        this.kind = kind;
        this.layoutType = OrderItemType.SIMPLE;
    }

    public ItemKind getKind() {
        return kind;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTitle() {
        return title;
    }


    public OrderItemType getLayoutType() {
        return layoutType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setLayoutType(OrderItemType layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Only the first constructor sets quantity, so this one and the other two leave it at 0; this
     * one and the three-argument one also leave subtitle null.
     */
    public OrderListItem(String title, ItemKind kind) {
        this.title = title;
        this.kind = kind;
        this.layoutType = OrderItemType.SIMPLE;
    }

    public OrderListItem(String title, ItemKind kind, OrderItemType layoutType) {
        this.title = title;
        this.kind = kind;
        this.layoutType = layoutType;
    }

    public OrderListItem(String title, String subtitle, ItemKind kind, OrderItemType layoutType) {
        this.title = title;
        this.subtitle = subtitle;
        this.kind = kind;
        this.layoutType = layoutType;
    }

    /** Drawable shown at the start of the row, 0 for none. */
    private int icon;

    /**
     * No constructor assigns icon, so it stays 0 until setIcon is called.
     */
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
