/*
 * Builds a payment attempt in three shapes that chain into one another. The first has order and
 * processor only; the second adds method, tip, tip token and session; the third adds a points
 * count. Order id and processor are final; the other fields stay mutable and are null unless a
 * constructor or caller sets them.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.common.models.PaymentProcessorType;

import java.math.BigDecimal;

/**
 * Body of a payment attempt; with only an order id and a processor it starts a card binding.
 */
public class TryPayRequestDto {
    public final String orderId;
    public final PaymentProcessorType paymentProcessor;
    public String paymentMethodId;
    public BigDecimal tipsSum;
    public String tokenForTips;
    public String sessionId;
    public Integer points;

    public TryPayRequestDto(String orderId, PaymentProcessorType paymentProcessor) {
        this.orderId = orderId;
        this.paymentProcessor = paymentProcessor;
    }

    /**
     * A payment with a saved method (or a processor's form when it is null), with an optional tip.
     */
    public TryPayRequestDto(String orderId, String paymentMethodId, BigDecimal tipsSum, PaymentProcessorType paymentProcessor, String tokenForTips, String sessionId) {
        this(orderId, paymentProcessor);
        this.paymentMethodId = paymentMethodId;
        this.tipsSum = tipsSum;
        this.tokenForTips = tokenForTips;
        this.sessionId = sessionId;
    }

    /**
     * A payment with loyalty points: the loyalty id stands in the payment method's place.
     */
    public TryPayRequestDto(String orderId, String loyaltyId, BigDecimal tipsSum, PaymentProcessorType paymentProcessor, Integer points, String tokenForTips, String sessionId) {
        // The loyalty id is passed on as paymentMethodId, so it goes out in that field; points is
        // the only extra.
        this(orderId, loyaltyId, tipsSum, paymentProcessor, tokenForTips, sessionId);
        this.points = points;
    }
}
