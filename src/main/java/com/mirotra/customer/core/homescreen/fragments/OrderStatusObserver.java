/*
 * LiveData observer for order summaries. Each emitted OrderDetails, null included, replaces the
 * ComposeView content with a new OrderStatusContent for it; when the compose view was not found it
 * does nothing.
 */
package com.mirotra.customer.core.homescreen.fragments;

import androidx.compose.ui.platform.ComposeView;

import com.mirotra.customer.core.homescreen.models.OrderDetails;

import v0.c_2;

final class OrderStatusObserver extends bl.p_2 implements al.l_2 {
    final ComposeView composeView;
    final HomeFragment fragment;

    OrderStatusObserver(ComposeView composeView, HomeFragment homeFragment) {
        super(1);
        this.composeView = composeView;
        this.fragment = homeFragment;
    }

    public final void onOrderChanged(final OrderDetails orderDetails) {
        final ComposeView composeView = this.composeView;
        if (composeView != null) {
            // This ComposeView is shared with OrderReviewObserver, and the later setContent
            // replaces the earlier one.
            composeView.setContent(c_2.c(846460577, true, new OrderStatusContent(orderDetails, this.fragment)));
        }
    }

    @Override
    public Object invoke(Object o) {
        onOrderChanged((OrderDetails) o);
        return ok.t_2.a;
    }
}
