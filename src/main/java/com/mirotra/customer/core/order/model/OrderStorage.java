/*
 * Persists orders as a JSON list in shared preferences under the "orders" key, at schema version
 * 2, on top of BaseStorage. save chooses between updating by id, replacing the order stored for
 * the same store, or inserting a new one.
 */
package com.mirotra.customer.core.order.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.storage.BaseStorage;
import com.mirotra.customer.core.order.network.dtos.OrderDto;

import java.lang.reflect.Type;
import java.util.List;

public class OrderStorage extends BaseStorage<OrderDto> {

    public static final int SCHEMA_VERSION = 2;

    private static final Type ORDER_LIST_TYPE = new TypeToken<List<OrderDto>>() {
    }.getType();

    public OrderStorage() {
        super("orders", SCHEMA_VERSION, OrderDto.class, ORDER_LIST_TYPE);
    }

    private OrderDto findOrderByStoreId(String storeId) {
        // An empty store id never matches, so orders without a store are never merged through this
        // path.
        if (TextUtils.isEmpty(storeId)) return null;
        for (OrderDto order : getAll()) {
            if (storeId.equals(order.getStoreId())) {
                return order;
            }
        }
        return null;
    }

    private void updateOrder(@NonNull OrderDto order) {
        OrderDto orderDto = findOrderByStoreId(order.getStoreId());
        if (orderDto == null) {
            AppLogger.error("order not found");
            throw new NullPointerException("Order with store id " + order.getStoreId() + " not found for update");
        }

        List<OrderDto> orders = getAll();
        // Removing and then re-adding moves the replacement to the end of the list: [A, B, C] with
        // B replaced becomes [A, C, B'], and B' may carry a different id from B.
        orders.remove(orderDto);
        orders.add(order);
        SharedPreferences.Editor editor = edit();
        editor.putString(storageKey, JsonUtils.getGson().toJson(orders));
        // apply writes to disk asynchronously, while the in-memory preferences see the new list at
        // once.
        editor.apply();
    }

    @Override
    public void save(OrderDto item) {
        if (item == null) {
            AppLogger.logException(new NullPointerException("Attempt to persist null order"));
            return;
        }

        OrderDto existingOrder = findById(item.getId());
        if (existingOrder != null) {
            // A matching id takes precedence. Only an unknown id with a known store replaces that
            // store's order: stored {id 1, store S} plus saved {id 2, store S} leaves only id 2.
            update(item);
        } else if (findOrderByStoreId(item.getStoreId()) != null) {
            updateOrder(item);
        } else {
            insert(item);
        }
    }
}
