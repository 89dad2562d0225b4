/*
 * Mutable holder filled from the result of a CreatePayment reply; PaymentProcessor and
 * SbpPaymentProcessor both hand it back as is, and any field may stay null or false.
 */
package com.mirotra.customer.core.payment.models;

/**
 * Where the processor's payment form for an order is: its address, the form data to send (by
 * POST when usePost is set) and the address the form returns to when it is done. For the faster
 * payment system, qrUrl names the payment for the customer's bank app.
 */
public class OrderPaymentInfo {
    public String paymentUrl;
    public String formData;
    public String redirectUrl;
    public boolean usePost;
    public String qrUrl;
}
