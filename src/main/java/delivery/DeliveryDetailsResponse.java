/*
 * Binds PosBaseResponse to the Details payload; the tracking link and courier fields are plain
 * strings that are not parsed or checked here.
 */
package delivery;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Reply of Orders/GetOrderDeliveryDetails: where the courier is, as a tracking link.
 */
public class DeliveryDetailsResponse extends PosBaseResponse<DeliveryDetailsResponse.Details> {
    public static class Details {
        public String trackingUrl;
        public String courierName;
        public String courierPhone;
    }
}
