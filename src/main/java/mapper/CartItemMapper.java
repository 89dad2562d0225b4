/*
 * Null-safe pass-through: returns the order itself, or a new empty OrderDto, so the cart list
 * never gets null.
 */
package mapper;

import com.mirotra.customer.core.order.network.dtos.OrderDto;

/**
 * The order the cart list shows: the given one, or an empty order when there is none.
 */
public final class CartItemMapper {
    private CartItemMapper() {
    }

    public static OrderDto map(OrderDto order) {
        return order != null ? order : new OrderDto();
    }
}
