/*
 * Models an order both as a local draft and as the server knows it, along with the counts and
 * totals the cart shows. A new draft gets a random id, an empty line list and DRAFT status. Server
 * answers are merged back through applySync after a save and applyDetails after a full reload, and
 * each overwrites only the fields it names. Counts and totals read orderItems and treat a line
 * with a positive weight as one unit priced once, while counted lines multiply by quantity.
 * resetForStoreChange clears figures tied to one store before the order is resolved against
 * newStoreId.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * An order as the server and the local draft cache keep it: the store, the lines, how it is
 * served and paid, and the figures the server worked out (number, amount, status, times).
 */
public class OrderDto {

    /**
     * value is the wire code, not the ordinal: IN_PROGRESS has value 5 but ordinal 3, so code that
     * maps numbers must use value.
     */
    public enum OrderStatuses {
        DRAFT(0, R.string.h8_order_status_draft),
        NEW(1, R.string.h8_order_status_new),
        ACCEPTED(2, R.string.h8_order_status_accepted),
        IN_PROGRESS(5, R.string.h8_order_status_in_progress),
        READY(6, R.string.h8_order_status_ready),
        DELIVERY(8, R.string.h8_order_status_delivery),
        CLOSED(10, R.string.h8_order_status_closed),
        VOID(11, R.string.h8_order_status_void);

        public final int value;
        public final int nameRes;

        OrderStatuses(int value, int nameRes) {
            this.value = value;
            this.nameRes = nameRes;
        }

        public int getValue() {
            return value;
        }

        public int getNameRes() {
            return nameRes;
        }
    }

    public enum OrderType {
        TAKE_OUT(0, R.string.h8_order_type_take_out, "takeout"),
        DINE_IN(1, R.string.h8_order_type_dine_in, "dinein"),
        DELIVERY(2, R.string.h8_order_type_delivery, "delivery");

        public final int id;
        public final int nameRes;
        public final String filterValue;

        OrderType(int id, int nameRes, String filterValue) {
            this.id = id;
            this.nameRes = nameRes;
            this.filterValue = filterValue;
        }

        /**
         * The type whose filter value (or name) is given, or null.
         */
        public static OrderType fromFilterValue(String filterValue) {
            // Matching ignores case and accepts either filterValue or the constant name, so
            // "dinein", "DineIn" and "dine_in" all give DINE_IN. String.valueOf turns null into
            // the text "null", which matches no type, so a null argument returns null instead of
            // throwing.
            for (OrderType type : values()) {
                if (type.filterValue.equalsIgnoreCase(String.valueOf(filterValue)) || type.name().equalsIgnoreCase(String.valueOf(filterValue))) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum PaymentStatus {
        UNPAID(R.string.h8_payment_status_unpaid),
        PAID(R.string.h8_payment_status_paid);

        public final int nameRes;

        PaymentStatus(int nameRes) {
            this.nameRes = nameRes;
        }
    }

    public enum PaymentType {
        UNKNOWN, MOBILE, SBP
    }

    public String orderId;
    public String number;
    public StoreFullDto store;
    /**
     * Set while the order is to move to another store; resolveStoreId prefers it over store.
     */
    public String newStoreId;
    public String menuId;
    public List<OrderItem> orderItems;
    /**
     * Only the count is read here, through getUnavailableItemsCount; a store change sets it back
     * to null.
     */
    public List<UnavailableOrderItem> unavailableOrderItems;
    public List<GiftItemResponseDto> selectedGifts;
    public List<ServiceItemDto> serviceItems;
    public List<String> promoCodes;
    /**
     * A new order starts as a draft; applySync and applyDetails replace this only when the server
     * sends a non-null status.
     */
    public OrderStatuses orderStatus = OrderStatuses.DRAFT;
    public PaymentStatus paymentStatus;
    public OrderType orderType;
    public PaymentType paymentType;
    public PaymentInstrument paymentInstrument;
    /**
     * While set, it wins over the sum of lines in getTotalPrice; a store change, or a sync or
     * details reply without an amount, sets it back to null.
     */
    public BigDecimal amount;
    public BigDecimal changeFrom;
    public Integer pointsSpent;
    public Integer partySize;
    public String note;
    public String deliveryAddressId;
    public com.mirotra.customer.core.store.network.dtos.AddressDto deliveryAddress;
    public com.mirotra.customer.core.common.network.dtos.TableDto table;
    public String tableNumber;
    public String customerVehicleId;
    public String vehicleDescription;
    public Date deliveryTime;
    /**
     * Defaults to the moment the object is built; applyDetails replaces it when the server sends a
     * creation time.
     */
    public Date dateCreated = new Date();
    public Date expectedTime;
    public Integer expectedIntervalInMinutes;
    public String trackingLink;

    /**
     * A fresh draft: a random UUID as id and an empty mutable line list, so lines can be added at
     * once.
     */
    public OrderDto() {
        orderId = UUID.randomUUID().toString();
        orderItems = new ArrayList<>();
    }

    /**
     * Sets the id only; orderItems and the other lists stay null, which every count and lookup
     * below accepts.
     */
    public OrderDto(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The order the screen shows, back in the shape that is cached and sent.
     */
    public OrderDto(OrderVo vo) {
        // copyFrom takes an OrderDto, so the view object is read through the OrderDto fields it
        // has.
        copyFrom(vo);
    }

    /**
     * Shallow copy: lists, store and other objects are shared with other, so editing one order's
     * lines edits the other's too.
     */
    protected void copyFrom(OrderDto other) {
        orderId = other.orderId;
        number = other.number;
        store = other.store;
        newStoreId = other.newStoreId;
        menuId = other.menuId;
        orderItems = other.orderItems;
        unavailableOrderItems = other.unavailableOrderItems;
        selectedGifts = other.selectedGifts;
        serviceItems = other.serviceItems;
        promoCodes = other.promoCodes;
        orderStatus = other.orderStatus;
        paymentStatus = other.paymentStatus;
        orderType = other.orderType;
        paymentType = other.paymentType;
        paymentInstrument = other.paymentInstrument;
        amount = other.amount;
        changeFrom = other.changeFrom;
        pointsSpent = other.pointsSpent;
        partySize = other.partySize;
        note = other.note;
        deliveryAddressId = other.deliveryAddressId;
        deliveryAddress = other.deliveryAddress;
        table = other.table;
        tableNumber = other.tableNumber;
        customerVehicleId = other.customerVehicleId;
        vehicleDescription = other.vehicleDescription;
        deliveryTime = other.deliveryTime;
        dateCreated = other.dateCreated;
        expectedTime = other.expectedTime;
        expectedIntervalInMinutes = other.expectedIntervalInMinutes;
        trackingLink = other.trackingLink;
    }

    public String getId() {
        return orderId;
    }

    public String getStoreId() {
        return store != null ? store.id : null;
    }

    /**
     * The store the order is moving to, if a change is pending, else its own store.
     */
    public String resolveStoreId() {
        // Example: store id "A" with newStoreId "B" gives "B"; with newStoreId null it gives "A",
        // and with no store either it gives null.
        return newStoreId != null ? newStoreId : getStoreId();
    }

    public String getMenuId() {
        return menuId;
    }

    /**
     * Where the customer follows the order (a courier's tracking page), if the server gave one.
     */
    public String getTrackingLink() {
        return trackingLink;
    }

    public Date getOrderDate() {
        return dateCreated;
    }

    public int itemsCount() {
        return orderItems != null ? orderItems.size() : 0;
    }

    /**
     * Counts lines, not units; getTotalQuantity counts units.
     */
    public int getOrderItemsCount() {
        return itemsCount();
    }

    public int feesCount() {
        return serviceItems != null ? serviceItems.size() : 0;
    }

    public int getUnavailableItemsCount() {
        return unavailableOrderItems != null ? unavailableOrderItems.size() : 0;
    }

    public boolean hasUnavailableItems() {
        return getUnavailableItemsCount() > 0;
    }

    public boolean hasExpectedTime() {
        return expectedTime != null;
    }

    /**
     * Units in the cart: weighed lines count once, the others by quantity.
     */
    public int getTotalQuantity() {
        // Example: lines with quantity 3, quantity unset and weight 0.4 give 3 + 0 + 1 = 4. A zero
        // or negative weight counts by quantity.
        int total = 0;
        if (orderItems != null) {
            for (OrderItem item : orderItems) {
                total += item.weight != null && item.weight.signum() > 0 ? 1 : item.count();
            }
        }
        return total;
    }

    /**
     * Both aliases return units from getTotalQuantity, not the line count from itemsCount.
     */
    public int getItemCount() {
        return getTotalQuantity();
    }

    public int getItemsQuantity() {
        return getTotalQuantity();
    }

    /**
     * The server's amount when it has one, else the sum of the lines (unit price times quantity).
     */
    public BigDecimal getTotalPrice() {
        // Once the server has priced the order, its amount is returned as is, even if lines
        // changed locally since.
        if (amount != null) {
            return amount;
        }
        BigDecimal total = BigDecimal.ZERO;
        if (orderItems != null) {
            for (OrderItem item : orderItems) {
                // The device's price wins over the server's unit price; a line with neither adds
                // nothing.
                BigDecimal price = item.localTotalPrice != null ? item.localTotalPrice : item.totalPrice;
                if (price != null) {
                    // Example: a line priced 3.50 with quantity 2 and a weighed line priced 5.20
                    // give 7.00 + 5.20 = 12.20. A counted line with unset quantity adds 0.
                    total = total.add(item.weight != null && item.weight.signum() > 0 ? price : price.multiply(BigDecimal.valueOf(item.count())));
                }
            }
        }
        return total;
    }

    public BigDecimal getTotal() {
        return getTotalPrice();
    }

    public OrderItem findOrderItem(String orderItemId) {
        if (orderItems != null && orderItemId != null) {
            for (OrderItem item : orderItems) {
                // Line ids are compared ignoring case; a null id or no lines gives null.
                if (orderItemId.equalsIgnoreCase(item.orderItemId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The line with this order item id, or else the first line of this menu item.
     */
    public OrderItem findItem(String id) {
        OrderItem item = findOrderItem(id);
        // Only when no line id matches is id tried as a menu item id, case-sensitively. The first
        // such line in list order wins, so a later line of the same menu item is never returned
        // this way.
        if (item == null && orderItems != null && id != null) {
            for (OrderItem oi : orderItems) {
                if (id.equals(oi.menuItemId)) {
                    return oi;
                }
            }
        }
        return item;
    }

    /**
     * Quantity in the cart per menu item id.
     */
    public Map<String, Integer> countQuantities(List<OrderItem> items) {
        // Example: two lines of one menu item, with quantity 2 and with quantity unset, give 2 + 1
        // = 3, since an unset or zero quantity counts as 1. A line without a menuItemId is counted
        // under a null key, which HashMap allows.
        Map<String, Integer> counts = new HashMap<>();
        if (items != null) {
            for (OrderItem item : items) {
                Integer count = counts.get(item.menuItemId);
                counts.put(item.menuItemId, (count != null ? count : 0) + Math.max(item.count(), 1));
            }
        }
        return counts;
    }

    /**
     * Quantity in the cart per modifier id: the modifier's quantity times its line's quantity.
     */
    public Map<String, Integer> getModifierQuantities(List<OrderItem> items) {
        // Example: a line with quantity 2 holding a modifier with quantity 3 adds 6 for that
        // modifier. Related and common modifiers with the same id add into one entry.
        Map<String, Integer> counts = new HashMap<>();
        if (items != null) {
            for (OrderItem item : items) {
                addModifiers(counts, item.relatedModifiers, Math.max(item.count(), 1));
                addModifiers(counts, item.commonModifiers, Math.max(item.count(), 1));
            }
        }
        return counts;
    }

    private static void addModifiers(Map<String, Integer> counts, List<OrderingModifierRequestDto> modifiers, int times) {
        if (modifiers == null) {
            return;
        }
        for (OrderingModifierRequestDto modifier : modifiers) {
            Integer count = counts.get(modifier.modifierId);
            // A modifier without a quantity counts once per unit of its line.
            int quantity = modifier.quantity != null ? modifier.quantity : 1;
            counts.put(modifier.modifierId, (count != null ? count : 0) + quantity * times);
        }
    }

    /**
     * A store change keeps the lines but drops what only the old store knew.
     */
    public void resetForStoreChange() {
        // Lines, store, type, payment, address and notes stay. Fees, gifts, amount, points and
        // times are cleared so figures from the old store are not shown or sent, and getTotalPrice
        // sums the lines until the next sync.
        unavailableOrderItems = null;
        selectedGifts = null;
        serviceItems = null;
        amount = null;
        pointsSpent = null;
        deliveryTime = null;
        expectedTime = null;
        expectedIntervalInMinutes = null;
    }

    /**
     * Takes over what the server worked out when it saved the order.
     */
    public void applySync(SyncOrderResponseDto sync) {
        if (sync == null) {
            return;
        }
        // These fields are taken only when sent, so a partial reply keeps what the order had.
        if (sync.orderStatus != null) orderStatus = sync.orderStatus;
        if (sync.paymentStatus != null) paymentStatus = sync.paymentStatus;
        if (sync.number != null) number = sync.number;
        if (sync.menuId != null) menuId = sync.menuId;
        if (sync.store != null) store = sync.store;
        // These three are taken even when null, so a reply without an amount clears it and
        // getTotalPrice goes back to summing lines.
        amount = sync.amount;
        expectedTime = sync.expectedTime;
        expectedIntervalInMinutes = sync.expectedIntervalInMinutes;
        if (sync.serviceItems != null) serviceItems = sync.serviceItems;
        // No lines are added or removed. Each returned line is matched to a local one by id,
        // ignoring case, and only its unit price is copied; unmatched returned lines are dropped.
        if (sync.orderItems != null && orderItems != null) {
            for (OrderItem synced : sync.orderItems) {
                OrderItem local = findOrderItem(synced.orderItemId);
                if (local != null && synced.totalPrice != null) {
                    local.totalPrice = synced.totalPrice;
                }
            }
        }
    }

    /**
     * Takes over the state of the full order the server returned (after checkout, payment
     * changes or a reload).
     */
    public void applyDetails(HistoryDetailedOrderDto details) {
        if (details == null) {
            return;
        }
        // Number, payment status, amount and expected times are taken even when null; the rest
        // only when sent. Lines, fees, gifts and promo codes are never touched here.
        if (details.orderId != null) orderId = details.orderId;
        number = details.number;
        if (details.store != null) store = details.store;
        if (details.orderStatus != null) orderStatus = details.orderStatus;
        paymentStatus = details.paymentStatus;
        if (details.orderType != null) orderType = details.orderType;
        if (details.paymentType != null) paymentType = details.paymentType;
        amount = details.amount;
        if (details.changeFrom != null) changeFrom = details.changeFrom;
        if (details.dateCreated != null) dateCreated = details.dateCreated;
        if (details.deliveryTime != null) deliveryTime = details.deliveryTime;
        expectedTime = details.expectedTime;
        expectedIntervalInMinutes = details.expectedIntervalInMinutes;
        if (details.note != null) note = details.note;
        if (details.partySize != null) partySize = details.partySize;
        if (details.pointsSpent != null) pointsSpent = details.pointsSpent;
    }

    @Override
    public String toString() {
        // Shows id, status and the number of lines, not units.
        return "OrderDto{" + orderId + ", " + orderStatus + ", items=" + itemsCount() + "}";
    }
}
