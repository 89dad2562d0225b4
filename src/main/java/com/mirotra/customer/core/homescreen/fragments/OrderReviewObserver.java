/*
 * LiveData observer for the order value object. Each emission replaces the ComposeView content
 * with a new OrderReviewContent for that value, and nothing happens when no compose view was
 * found.
 */
package com.mirotra.customer.core.homescreen.fragments;

import androidx.compose.ui.platform.ComposeView;

import com.mirotra.customer.core.order.vo.HistoryOrderVo;

import v0.c_2;

final class OrderReviewObserver extends bl.p_2 implements al.l_2 {
    final ComposeView composeView;
    final HomeFragment fragment;

    OrderReviewObserver(ComposeView composeView, HomeFragment homeFragment) {
        super(1);
        this.composeView = composeView;
        this.fragment = homeFragment;
    }

    public final void onReviewChanged(final HistoryOrderVo historyOrderVo) {
        final ComposeView composeView = this.composeView;
        if (composeView != null) {
            // OrderStatusObserver writes to the same ComposeView, so whichever observer fires last
            // decides what is shown.
            composeView.setContent(c_2.c(242352503, true, new OrderReviewContent(historyOrderVo, this.fragment)));
        }
    }

    @Override
    public Object invoke(Object o) {
        onReviewChanged((HistoryOrderVo) o);
        return ok.t_2.a;
    }
}
