/*
 * Extends the server's order DTO with screen-only fields and derives from them the next step the
 * user must take. getAction checks store, opening, delivery address and time, table and payment in
 * a fixed order and returns the first gap. The table helpers let either a chosen table or a typed
 * number satisfy the table step, and floorPlanId, set by OrderVoFactory, decides whether a table
 * can be chosen at all.
 */
package com.mirotra.customer.core.order.vo;

import com.mirotra.customer.core.common.network.errors.PosErrorType;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;

import java.util.Date;
import java.util.List;

/**
 * The draft order the order screen works on: the order itself plus what the screen still has to
 * ask for (address, time, table, payment) and the last error.
 */
public class OrderVo extends OrderDto implements OrderSummary {

    /**
     * What the order needs next; the presenter switches on the ordinals, so the order matters.
     */
    public enum Action {
        NONE, STORE_CLOSED, EMPTY, LOADING, ERROR, PAY, DELIVERY_TIME_NEEDED, CHECKOUT, LEGAL,
        PAYMENT_INFO, VEHICLE, DELIVERY_TIME, TABLE, PARTY_SIZE, SELECT_STORE, ADDRESS, NOTE,
        RESERVED, ORDER_DETAILS
    }

    public String floorPlanId;
    public List<String> ingredientHashIds;
    public PosErrorType errorType;
    public boolean legalAgreementIsChecked;
    public Boolean storeChanged = Boolean.FALSE;
    public boolean tenantOrder;

    public OrderVo(OrderDto dto) {
        update(dto);
    }

    public void update(OrderDto dto) {
        copyFrom(dto);
    }

    /**
     * The first thing the order still lacks, in the order a user fills them in; PAY or CHECKOUT
     * when nothing is missing.
     */
    public Action getAction() {
        // A tenant order goes to store selection even when a store is set. getAction only ever
        // returns SELECT_STORE, STORE_CLOSED, ADDRESS, DELIVERY_TIME_NEEDED, TABLE, PAYMENT_INFO,
        // CHECKOUT or PAY.
        if (store == null || isTenantOrder()) {
            return Action.SELECT_STORE;
        }
        if (!store.isOpen()) {
            return Action.STORE_CLOSED;
        }
        if (orderType == OrderType.DELIVERY && deliveryAddress == null) {
            return Action.ADDRESS;
        }
        // Example: a delivery order with an address but no time stops here with
        // DELIVERY_TIME_NEEDED, before the table and payment checks.
        if (orderType == OrderType.DELIVERY && deliveryTime == null) {
            return Action.DELIVERY_TIME_NEEDED;
        }
        if (isTableSelectable() && table == null && !hasTableNumber()) {
            return Action.TABLE;
        }
        // No usable payment type: without an instrument the user must pick one (PAYMENT_INFO),
        // with one the order goes to CHECKOUT; a set, known type gives PAY.
        if (paymentType == null || paymentType == PaymentType.UNKNOWN) {
            return paymentInstrument == null ? Action.PAYMENT_INFO : Action.CHECKOUT;
        }
        return Action.PAY;
    }

    public boolean isTenantOrder() {
        return tenantOrder;
    }

    public boolean isScheduled() {
        // Strictly after the current moment; a past or null time counts as not scheduled.
        return deliveryTime != null && deliveryTime.after(new Date());
    }

    public boolean isDeliveryTimeEditable() {
        return orderStatus == null || orderStatus == OrderStatuses.DRAFT;
    }

    public boolean isTableSelectable() {
        return orderType == OrderType.DINE_IN && floorPlanId != null;
    }

    public String getFloorPlanId() {
        return floorPlanId;
    }

    public String getTableNumber() {
        // A chosen table's number wins over a typed tableNumber.
        return table != null && table.number != null ? table.number : tableNumber;
    }

    public boolean hasTableNumber() {
        return getTableNumber() != null && !getTableNumber().isEmpty();
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public void setGifts(List<GiftItemResponseDto> gifts) {
        this.selectedGifts = gifts;
    }

    public void setIngredientHashIds(List<String> ingredientHashIds) {
        this.ingredientHashIds = ingredientHashIds;
    }

    public void setVehicleDescription(String vehicleDescription) {
        this.vehicleDescription = vehicleDescription;
    }
}
