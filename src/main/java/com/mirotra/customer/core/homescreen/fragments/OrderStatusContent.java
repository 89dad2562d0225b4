/*
 * Compose content for the order status area, built from the latest OrderDetails. A CLOSED order
 * whose last order value has no review shows OrderClosedStatusView. Otherwise, when the
 * OrderStatusViewModel says the order is reviewable, it logs the status value and shows
 * OrderStatusView.Content; in every other case the area stays empty. OrderStatusObserver creates a
 * new instance for each emission, and the view model is fetched through
 * HomeFragment.getHomeViewModel each time it is needed.
 */
package com.mirotra.customer.core.homescreen.fragments;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import bl.o_2;

import com.mirotra.customer.core.homescreen.models.OrderDetails;
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;

import n0.k_2;
import n0.n_2;

final class OrderStatusContent extends bl.p_2 implements al.p_2 {
    final HomeFragment fragment;
    final OrderDetails orderDetails;

    OrderStatusContent(OrderDetails orderDetails, HomeFragment homeFragment) {
        super(2);
        this.orderDetails = orderDetails;
        this.fragment = homeFragment;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((k_2) composer, ((Number) changed).intValue());
        return ok.t_2.a;
    }

    public final void invoke(k_2 composer, int changed) {
        if ((changed & 11) == 2 && composer.v()) {
            composer.C();
            return;
        }
        if (n_2.G()) {
            n_2.S(846460577, changed, -1, "com.mirotra.customer.core.homescreen.fragments.HomeScreenFragment.setupOrderStatusObserver.<anonymous>.<anonymous> (HomeScreenFragment.kt:197)");
        }
        OrderDetails orderDetails = this.orderDetails;
        // The review check reads getOrderVo's current value, not this OrderDetails, so it depends
        // on what that LiveData last held.
        if ((orderDetails != null ? orderDetails.getStatus() : null) == OrderDto.OrderStatuses.CLOSED) {
            HistoryOrderVo lastOrder = (HistoryOrderVo) HomeFragment.getHomeViewModel(this.fragment).getOrderVo().getValue();
            if ((lastOrder != null ? lastOrder.orderReview : null) == null) {
                // Example: status CLOSED with no stored review draws the closed view and returns;
                // CLOSED with a review falls through to the reviewable check.
                composer.e(2096730618);
                OrderStatusViewModel requireHomeViewModel = HomeFragment.getHomeViewModel(this.fragment);
                FragmentActivity requireActivity = this.fragment.requireActivity();
                o_2.f(requireActivity, "requireActivity(...)");
                OrderClosedStatusViewKt.OrderClosedStatusView(requireHomeViewModel, requireActivity, composer, 72);
                composer.O();
                if (n_2.G()) {
                    n_2.R();
                    return;
                }
                return;
            }
        }
        // Reached for a null OrderDetails, a status other than CLOSED, or a closed order that
        // already has a review.
        if (HomeFragment.getHomeViewModel(this.fragment).isReviewable()) {
            composer.e(2096915936);
            StringBuilder sb = new StringBuilder();
            sb.append("status ");
            // Stays null when OrderDetails or its status is null, so the log then reads status
            // null.
            Integer statusValue = null;
            OrderDetails orderDetails2 = this.orderDetails;
            if (orderDetails2 != null) {
                OrderDto.OrderStatuses status = orderDetails2.getStatus();
                if (status != null) {
                    statusValue = status.getValue();
                }
            }
            sb.append(statusValue);
            Log.d("OrderDetails", sb.toString());
            OrderStatusViewModel requireHomeViewModel2 = HomeFragment.getHomeViewModel(this.fragment);
            FragmentActivity requireActivity2 = this.fragment.requireActivity();
            o_2.f(requireActivity2, "requireActivity(...)");
            OrderStatusView.Content(requireHomeViewModel2, requireActivity2, composer, 72);
            composer.O();
        } else {
            // The empty branch still makes one composer.e and one composer.O call, like the two
            // drawing branches.
            composer.e(2097148622);
            composer.O();
        }
        if (n_2.G()) {
            n_2.R();
        }
    }
}
