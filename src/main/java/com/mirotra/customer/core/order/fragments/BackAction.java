/*
 * Handles the back action of the order detail screen. When the order was opened from checkout, it
 * goes to the main screen. Otherwise it goes through the activity's back dispatcher. The fragment
 * builds a new one on each composition from its arguments and hands it to the screen content.
 */
package com.mirotra.customer.core.order.fragments;

import androidx.compose.ui.platform.ComposeView;

import com.mirotra.customer.core.common.helpers.Navigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BackAction extends Lambda<Unit> implements Function0<Unit> {
    final Boolean $fromCheckout;
    final ComposeView $this_apply;
    final OrderHistoryDetailFragment this$0;

    @Override
    public Unit invoke() {
        onBackAction();
        return Unit.INSTANCE;
    }

    public final void onBackAction() {
        // A null flag, as when the fragment has no arguments, is treated as false and takes the
        // dispatcher path.
        if (Intrinsics.areEqual(this.$fromCheckout, Boolean.TRUE)) {
            Navigator.openMainScreen(this.$this_apply.getContext());
        } else {
            this.this$0.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }

    BackAction(Boolean bool, ComposeView composeView, OrderHistoryDetailFragment orderHistoryDetailFragment) {
        super(0);
        this.$fromCheckout = bool;
        this.$this_apply = composeView;
        this.this$0 = orderHistoryDetailFragment;
    }
}
