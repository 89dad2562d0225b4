/*
 * Bottom-sheet callback for ModifierItemFragment that ignores state changes and dismisses the
 * fragment on every slide event, so any drag of the sheet closes it.
 */
package com.mirotra.customer.core.store.fragments;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class ModifierSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    final ModifierItemFragment fragment;

    ModifierSheetCallback(ModifierItemFragment modifierItemFragment) {
        this.fragment = modifierItemFragment;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // empty
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        fragment.dismiss();
    }
}
