/*
 * Built by the request helpers of PaymentProcessor and SbpPaymentProcessor, which store enum names
 * as strings in paymentType and processorType. amount is a BigDecimal while tipsAmount is already
 * a string, such as "100" from BigDecimal.toPlainString.
 */
package com.mirotra.customer.core.payment.network.dtos;

import com.mirotra.customer.core.payment.models.CardInfo;

import java.math.BigDecimal;

/**
 * Body of the payment processor calls: the order and store, and what is paid with (a saved
 * instrument, a card, or a processor transaction). Fields a call does not need stay null.
 */
public class PaymentRequestDto {
    public String orderId;
    public String storeId;
    public String processorHash;
    public String paymentType;
    public String processorType;
    public String instrumentId;
    public String transactionId;
    public BigDecimal amount;
    public String tipsAmount;
    public CardInfo card;
}
