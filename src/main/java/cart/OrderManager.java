/*
 * Wraps the order-history calls. It loads a history order through ProfileApiImpl and turns that
 * load into an error-text stream. It also rates an order through the shared component's payment
 * service, and clears or replaces the cart kept in the shared order model.
 */
package cart;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;

import profile.network.ProfileApiImpl;
import um.b_2;
import um.f_2;

/**
 * The order-history actions of the order screens: load a history order, rate it, and make an
 * order the current cart.
 */
public class OrderManager {

    /**
     * The history order itself (the response's result).
     */
    public f_2<HistoryDetailedOrderDto> loadHistoryOrder(String orderId) {
        // The response is cast to the raw PosBaseResponse to read its result field, so a response
        // of any other type throws ClassCastException.
        return new ProfileApiImpl().getOrderById(orderId).o(response -> ((PosBaseResponse) response).result);
    }

    /**
     * Reloads the order; emits the error text to show, empty when the order loaded.
     */
    public b_2<String> loadOrderCode(String orderId) {
        // A loaded order emits "" and the order itself is dropped. A failed load goes to onError
        // as its Throwable, so no text comes from this method on failure.
        return b_2.b(subscriber -> loadHistoryOrder(orderId).x(order -> {
            subscriber.onNext("");
            subscriber.c();
        }, error -> subscriber.onError((Throwable) error)));
    }

    public f_2<PosBaseResponse<String>> rateOrder(String orderId, Integer rating) {
        // Builds a review from orderId and rating and sends it. The returned value is cast
        // unchecked to the declared type.
        return (f_2) Application.getSharedComponent().getPaymentService().addReview2(new OrderReviewDto(orderId, rating));
    }

    /**
     * Both cart methods act on the shared order model: this one calls clearCache, and setCart
     * saves the given order through saveOrder.
     */
    public void clearCart() {
        Application.getSharedComponent().getOrderModel().clearCache();
    }

    public void setCart(OrderDto cart) {
        Application.getSharedComponent().getOrderModel().saveOrder(cart);
    }
}
