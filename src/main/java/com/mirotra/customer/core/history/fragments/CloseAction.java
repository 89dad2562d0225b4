/*
 * Closes the order detail screen. `invoke` runs `handleClose`, which either starts the main
 * activity or sends a back press through the fragment's activity dispatcher, depending on the
 * `fromCheckout` flag that `OrderHistoryDetailFragment` reads from its arguments.
 */
package com.mirotra.customer.core.history.fragments;

import al.a_2;

import androidx.compose.ui.platform.ComposeView;

import bl.o_2;
import bl.p_2;

import com.mirotra.customer.core.common.helpers.Navigator;

import ok.t_2;

final class CloseAction extends p_2 implements a_2 {
    final Boolean $fromCheckout;
    final ComposeView $composeView;
    final OrderHistoryDetailFragment fragment;

    @Override
    public Object invoke() {
        this.handleClose();
        return t_2.a;
    }

    public final void handleClose() {
        // `$fromCheckout` is null when the fragment has no arguments; `o_2.b` decides the branch
        // for it as for any other value.
        if (o_2.b(this.$fromCheckout, Boolean.TRUE)) {
            Navigator.startMainActivity(this.$composeView.getContext());
        } else {
            this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }

    }

    CloseAction(Boolean fromCheckout, ComposeView composeView, OrderHistoryDetailFragment fragment) {
        super(0);
        this.$fromCheckout = fromCheckout;
        this.$composeView = composeView;
        this.fragment = fragment;
    }
}
