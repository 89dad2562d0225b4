package http;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Reply of a processor's form post: the address of the payment page to show.
 */
public class PaymentFormResponse extends PosBaseResponse<String> {
}
