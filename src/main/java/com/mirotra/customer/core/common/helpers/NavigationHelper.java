/*
 * Starts the order screen by building the intent with Navigator's order intent builder and
 * launching it through start().
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;

/**
 * Opens an order by its id and store (a repeated order opens as a new one being put together).
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    public static void openOrder(Context context, String orderId, String storeId, boolean repeatOrder, String vdId,
                                 boolean openCheckout) {
        // placed is false and the order number is null, so orderViewType is 1 and no order-number
        // extra is added.
        Navigator.start(context, Navigator.createOrderIntent(context, orderId, storeId, null, false, repeatOrder, vdId,
                openCheckout));
    }
}
