/*
 * Immutable set of parameters for the order screen's component. OrderModuleProviders reads them to
 * pick and build the presenter.
 */
package modules;

import com.mirotra.customer.core.order.fragments.OrderHolderFragment;

/**
 * What the order screen's component builds its presenter from: the screen, the order and store it
 * was opened for, whether it shows a placed order (viewOnly), whether it repeats one, and the
 * vending device the order is for, if any.
 */
public class OrderModule {
    public final OrderHolderFragment view;
    public final String orderId;
    public final String storeId;
    /**
     * Decides the presenter. true gives HistoryOrderPresenter, which gets only the view and
     * orderId; false gives OrderPresenter, which also gets storeId and deviceId.
     */
    public final boolean viewOnly;
    public final boolean repeatOrder;
    public final String deviceId;

    public OrderModule(OrderHolderFragment view, String orderId, String storeId, boolean viewOnly, boolean repeatOrder, String deviceId) {
        this.view = view;
        this.orderId = orderId;
        this.storeId = storeId;
        this.viewOnly = viewOnly;
        this.repeatOrder = repeatOrder;
        this.deviceId = deviceId;
    }
}
