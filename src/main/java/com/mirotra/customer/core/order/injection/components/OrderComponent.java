/*
 * Declares the injection entry points for the order screens: member injection for the order
 * activity and holder fragment, and direct retrieval of the history-order presenter.
 */
package com.mirotra.customer.core.order.injection.components;

import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.presenters.HistoryOrderView;

import inject.InjectionComponent;

@InjectionComponent
public interface OrderComponent {
    public void injectActivity(OrderActivity activity);

    public void injectFragment(OrderHolderFragment fragment);

    public HistoryOrderView getPresenter();
}
