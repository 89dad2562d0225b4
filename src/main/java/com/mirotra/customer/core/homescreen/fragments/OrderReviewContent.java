/*
 * Compose content drawn into the order status area each time the order value object changes. With
 * no HistoryOrderVo, or one without an orderReview, it draws OrderClosedStatusView for the
 * fragment's OrderStatusViewModel and activity. When a review is present it draws nothing and
 * leaves the area empty. OrderReviewObserver creates a new instance for each emission.
 */
package com.mirotra.customer.core.homescreen.fragments;

import androidx.fragment.app.FragmentActivity;

import bl.o_2;

import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;

import n0.k_2;
import n0.n_2;

final class OrderReviewContent extends bl.p_2 implements al.p_2 {
    final HomeFragment fragment;
    final HistoryOrderVo review;

    OrderReviewContent(HistoryOrderVo historyOrderVo, HomeFragment homeFragment) {
        super(2);
        this.review = historyOrderVo;
        this.fragment = homeFragment;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((k_2) composer, ((Number) changed).intValue());
        return ok.t_2.a;
    }

    public final void invoke(k_2 composer, int changed) {
        // When changed passes this bit test and composer.v() is true, composer.C() runs and
        // nothing else is drawn.
        if ((changed & 11) == 2 && composer.v()) {
            composer.C();
            return;
        }
        if (n_2.G()) {
            n_2.S(242352503, changed, -1, "com.mirotra.customer.core.homescreen.fragments.HomeScreenFragment.setupOrderStatusObserver.<anonymous>.<anonymous> (HomeScreenFragment.kt:213)");
        }
        // Example: a value whose orderReview is non-null skips the closed view; a null value or a
        // null review shows it.
        HistoryOrderVo historyOrderVo = this.review;
        if ((historyOrderVo != null ? historyOrderVo.orderReview : null) == null) {
            OrderStatusViewModel requireHomeViewModel = HomeFragment.getHomeViewModel(this.fragment);
            FragmentActivity requireActivity = this.fragment.requireActivity();
            o_2.f(requireActivity, "requireActivity(...)");
            OrderClosedStatusViewKt.OrderClosedStatusView(requireHomeViewModel, requireActivity, composer, 72);
        }
        if (n_2.G()) {
            n_2.R();
        }
    }
}
