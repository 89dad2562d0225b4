package orders;

import responses.HistoryOrderResponse;

/**
 * Reply of Orders/GetOrder, Checkout and UpdatePaymentProperties: the full order. The same reply
 * is read as a HistoryOrderResponse by the order repository.
 */
public class OrderResponse extends HistoryOrderResponse {
}
