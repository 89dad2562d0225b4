/*
 * Static pass-throughs that forward every argument unchanged, including the Composer and the
 * changed and defaults flag ints, to OrderHistoryScreenKt.OrderStatusView and
 * ReviewOrderViewKtKt.OrderReviewRatingView. Nothing here checks the flags, so callers must set
 * them to match the target function's parameters.
 */
package com.mirotra.customer.core.order.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.mirotra.customer.core.history.View.ReviewOrderViewKtKt;
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The decompiled item lambdas (OrderHistoryItemContent, OrderHistoryListItems) call real @Composable
 * functions with the composer and flags written out, which only Java may do: these hand the call on.
 */
public final class OrderComposeBridge {
    /**
     * Never instantiated, since every member is static.
     */
    private OrderComposeBridge() {
    }

    public static void OrderStatusView(OrderHistoryViewModel viewModel, MutableState<Boolean> expanded,
                                       Function0<Unit> onClose, Composer composer, int changed, int defaults) {
        OrderHistoryScreenKt.OrderStatusView(viewModel, expanded, onClose, composer, changed, defaults);
    }

    public static void OrderReviewRatingView(OrderHistoryViewModel.HistoryItem item, boolean enabled,
                                             OrderHistoryViewModel viewModel, Function1<Float, Unit> onOpenQuestions,
                                             Composer composer, int changed) {
        ReviewOrderViewKtKt.OrderReviewRatingView(item, enabled, viewModel, onOpenQuestions, composer, changed);
    }
}
