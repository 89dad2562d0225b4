/*
 * Only the nested Result type is defined here; PosBaseResponse supplies the reply envelope, and
 * the Result fields are public and unset until filled.
 */
package payment;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Reply of Orders/TryPay: the payment started, whether it is paid already, and the page where the
 * customer finishes it, if any.
 */
public class TryPayResponse extends PosBaseResponse<TryPayResponse.Result> {
    public static class Result {
        public String paymentId;
        public boolean isPaid;
        public String formUrl;
    }
}
