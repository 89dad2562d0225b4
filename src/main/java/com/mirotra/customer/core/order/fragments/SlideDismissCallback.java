/*
 * Bottom-sheet callback that dismisses its EditOrderTimeBottomSheet once the sheet is dragged
 * below its collapsed position.
 */
package com.mirotra.customer.core.order.fragments;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class SlideDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * The sheet to close, fixed when the callback is created.
     */
    final EditOrderTimeBottomSheet sheet;

    SlideDismissCallback(EditOrderTimeBottomSheet e) {
        sheet = e;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // Dragged below the collapsed position: close the sheet
        if (slideOffset < 0) {
            sheet.dismiss();
        }
    }

    /**
     * Left empty; only the slide offset triggers dismissal.
     */
    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }
}
