/*
 * Chooses the order screen's presenter from the module's viewOnly flag. Both presenters are
 * returned as HistoryOrderView, and a new one is built on each call.
 */
package ordermodule;

import com.mirotra.customer.core.order.presenters.HistoryOrderPresenter;
import com.mirotra.customer.core.order.presenters.HistoryOrderView;
import com.mirotra.customer.core.order.presenters.OrderPresenter;

import modules.OrderModule;

/**
 * Provides the order screen's presenter: a placed order gets HistoryOrderPresenter, a draft
 * OrderPresenter.
 */
public final class OrderModuleProviders {

    private OrderModuleProviders() {
    }

    public static HistoryOrderView providePresenter(OrderModule module) {
        if (module.viewOnly) {
            return new HistoryOrderPresenter(module.view, module.orderId);
        }
        // Reached only when viewOnly is false, so the flag passed on here is always false.
        return new OrderPresenter(module.view, module.orderId, module.storeId, module.viewOnly, module.deviceId);
    }
}
