/*
 * Declares the asynchronous order operations (payment, loyalty points, card binding, reviews,
 * checkout and cancellation), each keyed mainly by an order id. Most of them return a Deferred
 * that resolves with the server response. getPreferredOrderSettings2 and cancelOrder2 return a
 * LocationSource instead, so callers subscribe to a different reactive type for those two. The
 * payment calls share an optional session id parameter.
 */
package orders;

import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;

import java.math.BigDecimal;

import reactive.LocationSource;
import reactive.Deferred;

public interface OrderApi {

    /**
     * Unlike tryPay2, this takes a loyalty id and a points count instead of a payment method id,
     * along with the tips sum and tips token.
     */
    Deferred tryPayWithPoints2(final String orderId, final String loyaltyId,
                               final PaymentProcessorType paymentProcessor, final Integer points,
                               final BigDecimal tipsSum, final String tookForTips, final String sessionId);

    Deferred startBindingCreation2(String orderId, PaymentProcessorType paymentProcessor);

    Deferred getQuestions3(String hotelId, OrderDto.OrderType orderTypeAndId);

    Deferred getDeliveryDetails2(String orderId);

    Deferred addReview2(OrderReviewDto feedback);

    Deferred savePayment2(String orderId, String paymentMethodId, String sessionId);

    /**
     * This is the only method with a parameterised Deferred, so callers get a PosBaseResponse of
     * OrderDto without casting.
     */
    Deferred<com.mirotra.customer.core.base.network.PosBaseResponse<OrderDto>> repeatOrder2(RepeatOrderDto dto);

    Deferred createOrUpdate2(OrderDto updatedOrder, PosError.ErrorCallback errorCallback);

    Deferred completeBindingCreation2(String orderId);

    LocationSource getPreferredOrderSettings2(String orderId);

    Deferred getAvailableFreeItems2(String orderId, String loyaltyId);

    Deferred applyPoints2(String orderId, Integer points);

    Deferred cancelPayment2(String orderId, String paymentId);

    Deferred checkout2(String orderId);

    Deferred getPaidStatus2(String orderId, String paymentId, String sessionId);

    Deferred tryPay2(String orderId, String paymentMethodId, PaymentProcessorType paymentProcessor, BigDecimal tipsSum, String tokenForTips, String sessionId);

    LocationSource cancelOrder2(String orderId);

    /** getPreferredOrderSettings2, the name the menu presenter uses. */
    default LocationSource getPreferredOrderSettings(String storeId) {
        // The argument, named storeId here, is passed unchanged as the orderId parameter of
        // getPreferredOrderSettings2.
        return getPreferredOrderSettings2(storeId);
    }
}
