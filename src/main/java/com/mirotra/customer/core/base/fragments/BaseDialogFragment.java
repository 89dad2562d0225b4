/*
 * Base dialog fragment that logs its lifecycle under the subclass's log tag. It tracks at most one
 * Dialog and one PopupMenu at a time and lets a caller listen for the fragment's own dismissal.
 * Registering a new dialog or popup dismisses the previous one. Each one's dismiss listener clears
 * its field, and onPause dismisses whatever is still tracked.
 */
package com.mirotra.customer.core.base.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import com.mirotra.customer.core.common.helpers.AppLogger;

public abstract class BaseDialogFragment extends DialogFragment {

    private Dialog dialog;
    private PopupMenu popupMenu;

    private DialogInterface.OnDismissListener dismissListener;

    private void onDialogDismissed(DialogInterface dialogInterface) {
        dialog = null;
    }
    private void onPopupDismissed(PopupMenu popupMenu) {
        this.popupMenu = null;
    }

    /**
     * Only registers the dialog for tracking; a null argument just dismisses and forgets the
     * current one.
     */
    protected void showDialog(Dialog dialog) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        if (dialog != null) {
            this.dialog = dialog;
            dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        }
    }

    /**
     * The argument must not be null, because the listener is set on it unconditionally.
     */
    protected void showPopup(PopupMenu popupMenu) {
        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
            this.popupMenu = null;
        }
        this.popupMenu = popupMenu;
        popupMenu.setOnDismissListener(popupMenu1 -> onPopupDismissed(popupMenu1));
    }

    /**
     * The listener is called after the framework's own handling in onDismiss; BaseFragment uses it
     * to forget the dialog fragment it tracks.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLogger.info(getLogTag(), "onCreate");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        AppLogger.info(getLogTag(), "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppLogger.info(getLogTag(), "onDismiss");

        super.onDismiss(dialog);
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        AppLogger.info(getLogTag(), "onPause");

        super.onPause();
        // Dismissing here also fires the listener set in showDialog, which clears the same field.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    @Override
    public void onResume() {
        AppLogger.info(getLogTag(), "onResume");

        super.onResume();
    }

    protected abstract String getLogTag();
}
