/*
 * Gives the child screens of an order the host's presenter, typed as HistoryOrderView.
 */
package host;

import com.mirotra.customer.core.order.presenters.HistoryOrderView;

/**
 * The screen that holds an order; its child screens reach the order presenter through it.
 */
public interface OrderHost {
    HistoryOrderView getPresenter();
}
