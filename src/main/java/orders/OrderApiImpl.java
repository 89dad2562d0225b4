/*
 * Turns each OrderApi operation into a Retrofit Call on the order or binding service obtained from
 * CertificateUtils, authorised with the current PosAccount token. Most public methods hand
 * ApiCalls.fromCall a supplier lambda rather than a built Call, so the request object and the
 * token are produced only when ApiCalls invokes the supplier. getPreferredOrderSettings2 and
 * cancelOrder2 instead build a LocationSource whose emitter enqueues the call itself. Holds no
 * instance state; every helper is static.
 */
package orders;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.order.network.dtos.CompleteBindingCreationDto;
import com.mirotra.customer.core.order.network.dtos.CreateOrderRequestDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;
import com.mirotra.customer.core.order.network.dtos.SavePaymentRequestDto;
import com.mirotra.customer.core.order.network.dtos.TryPayRequestDto;
import com.mirotra.customer.core.order.network.responses.PreferredOrderSettingsResponse;

import java.math.BigDecimal;

import retrofit2.Call;

import reactive.LocationSource;
import reactive.Deferred;
import reactive.ResultEmitter;

public class OrderApiImpl implements OrderApi {

    /**
     * Delivers the single response and then completes. The order matters: a reactive emitter is
     * not expected to accept values after completion, so swapping these lines would lose the
     * response.
     */
    private static void emitResponse(ResultEmitter emitter, PosBaseResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }

    /**
     * The order id is passed twice: once as the path or body argument and once as the trailing
     * argument that most order-service calls here also receive. Failures go straight to onError
     * through ApiCalls.
     */
    private static void enqueueCancelOrder(String orderId, ResultEmitter emitter) {
        CertificateUtils.getOrderService().
                cancelOrder(orderId, PosAccount.getToken(), orderId)
                .enqueue(new ApiCalls<>(
                        response -> emitResponse(emitter, response),
                        emitter::onError));
    }

    /**
     * The loyalty id fills the position where tryPayCall passes the payment method id, and points
     * is added. Both variants send the same TryPayRequestDto to the same tryPay endpoint.
     */
    private static Call tryPayWithPointsCall(String orderId, String loyaltyId, BigDecimal tipsSum, PaymentProcessorType paymentProcessor, Integer points, String tokenForTips, String sessionId) {
        return CertificateUtils.getOrderService()
                .tryPay(new TryPayRequestDto(orderId, loyaltyId, tipsSum, paymentProcessor, points, tokenForTips, sessionId),
                        PosAccount.getToken(),
                        orderId);
    }

    private static void emitPreferredSettings(ResultEmitter emitter, PreferredOrderSettingsResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }

    /**
     * Mirrors enqueueCancelOrder: one enqueued request, then one onNext followed by onCompleted,
     * or onError on failure.
     */
    private static void enqueuePreferredOrderSettings(String orderId, ResultEmitter emitter) {
        CertificateUtils.getOrderService().
                getPreferredOrderSettings(orderId, PosAccount.getToken())
                .enqueue(new ApiCalls<>(
                        response -> emitPreferredSettings(emitter, response),
                        emitter::onError));
    }

    /**
     * Binding calls go to the binding service rather than the order service. They send only the
     * token, with no trailing order id.
     */
    private static Call startBindingCreationCall(final String orderId, final PaymentProcessorType paymentProcessor) {
        return CertificateUtils.getBindingService().startBindingCreation(new TryPayRequestDto(orderId, paymentProcessor), PosAccount.getToken());
    }

    private static Call completeBindingCreationCall(final String orderId) {
        return CertificateUtils.getBindingService().completeBindingCreation(new CompleteBindingCreationDto(orderId), PosAccount.getToken());
    }

    private static Call getPaidStatusCall(final String orderId, final String paymentId, final String sessionId) {
        return CertificateUtils.getOrderService().getPaidStatus(orderId, paymentId, sessionId, PosAccount.getToken(), orderId);
    }

    /**
     * Only the id field of the order type is sent, converted with String.valueOf. A null
     * orderTypeAndId throws when the supplier runs, not when getQuestions3 is called.
     */
    private static Call getQuestionsCall(final String venueId, final OrderDto.OrderType orderTypeAndId) {
        return CertificateUtils.getOrderService().getQuestions(venueId, String.valueOf(orderTypeAndId.id), PosAccount.getToken());
    }

    private static Call getDeliveryDetailsCall(final String orderId) {
        return CertificateUtils.getOrderService().getDeliveryDetails(orderId, PosAccount.getToken(), orderId);
    }

    private static Call addReviewCall(final OrderReviewDto feedback) {
        return CertificateUtils.getOrderService().addReview(feedback, PosAccount.getToken());
    }

    private static Call savePaymentCall(final String orderId, final String paymentMethodId, final String sessionId) {
        return CertificateUtils.getOrderService().savePayment(new SavePaymentRequestDto(orderId, paymentMethodId, sessionId), PosAccount.getToken(), orderId);
    }

    private static Call repeatOrderCall(final RepeatOrderDto dto) {
        return CertificateUtils.getOrderService().repeatOrder(dto, PosAccount.getToken());
    }

    private static Call getAvailableFreeItemsCall(String orderId, String loyaltyId) {
        return CertificateUtils.getOrderService().getAvailableFreeItems(orderId, loyaltyId, PosAccount.getToken(), orderId);
    }

    private static Call tryPayCall(String orderId, String paymentMethodId, PaymentProcessorType paymentProcessor, BigDecimal tipsSum, String tokenForTips, String sessionId) {
        return CertificateUtils.getOrderService().tryPay(new TryPayRequestDto(orderId, paymentMethodId, tipsSum, paymentProcessor, tokenForTips, sessionId), PosAccount.getToken(), orderId);
    }

    /**
     * The trailing argument is taken from updatedOrder.orderId. A null order makes this throw when
     * the Call is built.
     */
    private static Call createOrUpdateCall(OrderDto updatedOrder) {
        return CertificateUtils.getOrderService().createOrUpdate(new CreateOrderRequestDto(updatedOrder), PosAccount.getToken(), updatedOrder.orderId);
    }

    private static Call applyPointsCall(String orderId, Integer points) {
        return CertificateUtils.getOrderService().applyPoints(orderId, points, PosAccount.getToken());
    }

    private static Call cancelPaymentCall(String orderId, String paymentId) {
        return CertificateUtils.getOrderService().cancelPayment(orderId, paymentId, PosAccount.getToken());
    }

    private static Call checkoutCall(String orderId) {
        return CertificateUtils.getOrderService().checkout(orderId, PosAccount.getToken(), orderId);
    }

    @Override
    public Deferred tryPayWithPoints2(final String orderId, final String loyaltyId,
                                      final PaymentProcessorType paymentProcessor, final Integer points,
                                      final BigDecimal tipsSum, final String tookForTips,
                                      final String sessionId) {
        // The tips token parameter, named tookForTips here, is forwarded as the tokenForTips
        // argument of the helper.
        return ApiCalls.fromCall(
                () -> tryPayWithPointsCall(orderId, loyaltyId, tipsSum, paymentProcessor, points, tookForTips, sessionId));
    }

    @Override
    public Deferred startBindingCreation2(String orderId, PaymentProcessorType paymentProcessor) {
        return ApiCalls.fromCall(
                () -> startBindingCreationCall(orderId, paymentProcessor));
    }

    @Override
    public Deferred getQuestions3(String hotelId, OrderDto.OrderType orderTypeAndId) {
        return ApiCalls.fromCall(
                () -> getQuestionsCall(hotelId, orderTypeAndId));
    }

    @Override
    public Deferred getDeliveryDetails2(String orderId) {
        return ApiCalls.fromCall(
                () -> getDeliveryDetailsCall(orderId));
    }

    @Override
    public Deferred addReview2(OrderReviewDto feedback) {
        return ApiCalls.fromCall(
                () -> addReviewCall(feedback));
    }

    @Override
    public Deferred savePayment2(String orderId, String paymentMethodId, String loyaltyTransactionId) {
        // The third argument, named loyaltyTransactionId here, is passed in the sessionId position
        // of SavePaymentRequestDto.
        return ApiCalls.fromCall(
                () -> savePaymentCall(orderId, paymentMethodId, loyaltyTransactionId));
    }

    @Override
    public Deferred<PosBaseResponse<OrderDto>> repeatOrder2(RepeatOrderDto dto) {
        // ApiCalls.fromCall returns a raw Deferred, so the unchecked cast is what lets this method
        // match the typed interface signature.
        return (Deferred) ApiCalls.fromCall(
                () -> repeatOrderCall(dto));
    }

    @Override
    public Deferred createOrUpdate2(final OrderDto updatedOrder, PosError.ErrorCallback errorCallback) {
        // The only operation that routes server errors through a caller-supplied
        // PosError.ErrorCallback, using the separate fromCallWithErrorCallback factory.
        return ApiCalls.fromCallWithErrorCallback(
                () -> createOrUpdateCall(updatedOrder),
                errorCallback);
    }

    @Override
    public Deferred completeBindingCreation2(String orderId) {
        return ApiCalls.fromCall(
                () -> completeBindingCreationCall(orderId));
    }

    @Override
    public LocationSource getPreferredOrderSettings2(final String orderId) {
        // The emitter is cast from the lambda parameter because LocationSource.create supplies it
        // untyped. The request is enqueued inside the lambda, so it goes out when create invokes
        // it.
        return LocationSource.create(
                given0 -> enqueuePreferredOrderSettings(orderId, (ResultEmitter) given0));
    }

    @Override
    public Deferred getAvailableFreeItems2(String orderId, String loyaltyId) {
        return ApiCalls.fromCall(
                () -> getAvailableFreeItemsCall(orderId, loyaltyId));
    }

    @Override
    public Deferred applyPoints2(String orderId, Integer points) {
        return ApiCalls.fromCall(
                () -> applyPointsCall(orderId, points));
    }

    @Override
    public Deferred cancelPayment2(String orderId, String paymentId) {
        return ApiCalls.fromCall(
                () -> cancelPaymentCall(orderId, paymentId));
    }

    @Override
    public Deferred checkout2(String orderId) {
        return ApiCalls.fromCall(
                () -> checkoutCall(orderId));
    }

    @Override
    public Deferred getPaidStatus2(String orderId, String paymentId, String sessionId) {
        return ApiCalls.fromCall(
                () -> getPaidStatusCall(orderId, paymentId, sessionId));
    }

    @Override
    public Deferred tryPay2(String orderId, String paymentMethodId, PaymentProcessorType paymentProcessor, BigDecimal tipsSum, String tokenForTips, String sessionId) {
        return ApiCalls.fromCall(
                () -> tryPayCall(orderId, paymentMethodId, paymentProcessor, tipsSum, tokenForTips, sessionId));
    }

    @Override
    public LocationSource cancelOrder2(String orderId) {
        // Uses the same emitter pattern as getPreferredOrderSettings2, with enqueueCancelOrder in
        // place of the settings request.
        return LocationSource.create(given0 -> enqueueCancelOrder(orderId, (ResultEmitter) given0));
    }

}
