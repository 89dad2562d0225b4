package com.mirotra.customer.core.order.fragments;

/**
 * The order details screen under the name the order history builds it by (with the "orderId"
 * and "fromCheckout" arguments set by the caller).
 */
public class OrderDetailFragment extends OrderDetailsFragment {
}
