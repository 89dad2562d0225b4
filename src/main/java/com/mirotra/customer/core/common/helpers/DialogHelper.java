/*
 * Builds the app's message, confirmation, network-error and action-list dialogs on top of
 * DialogBuilder and AlertDialog.Builder. The many overloads funnel into a few cores. Every message
 * variant ends in the four-argument createMessageDialog, and every show variant calls show() on
 * what a create method or builder returns. The Runnable confirmation wraps both callbacks in the
 * null-checking run helper. The account dialogs attach sign-out or account removal to OK. The
 * class keeps no state, so its calls need no order beyond a usable Context.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.ActionItem;
import com.yumasoft.ypos.tilitesto.customer.R;
import com.mirotra.customer.core.common.misc.DialogHelper.DialogBuilder;

import java.util.List;

import rx.schedulers.Schedulers;
import schedulers.RxSchedulers;

/**
 * The app's standard dialogs: messages, confirmations and action lists. Methods named create*
 * return the dialog for the caller to show; show* show it at once.
 */
public final class DialogHelper {

    /**
     * The private constructor stops instances from being made, so only the static methods are
     * used.
     */
    private DialogHelper() {
    }

    // ---- message dialogs

    public static Dialog createMessageDialog(Context context, String message) {
        // Passes a null title and a null OK listener, so the dialog has only the message and a
        // bare OK button.
        return createMessageDialog(context, null, message, null);
    }

    public static Dialog createMessageDialog(Fragment fragment, String message) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must be called while it is attached.
        return createMessageDialog(fragment.requireContext(), message);
    }

    /** Title, message and an OK button; onOk may be null. */
    public static Dialog createMessageDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        // Every message overload ends here, so a change to the button or builder settings applies
        // to all of them.
        return new DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .buildDialog();
    }

    public static Dialog createInfoDialog(Fragment fragment, String title, String message) {
        return createMessageDialog(fragment.requireContext(), title, message, null);
    }

    public static Dialog showAlertDialog(Context context, String title, String message) {
        // Returns the dialog it has already shown so the caller can dismiss it later; the void
        // wrappers below drop it.
        Dialog dialog = createMessageDialog(context, title, message, null);
        dialog.show();
        return dialog;
    }

    /**
     * showAlert, showMessage and the one-argument showMessageDialog all behave the same: a
     * title-less message dialog, shown at once.
     */
    public static void showAlert(Context context, String message) {
        showAlertDialog(context, null, message);
    }

    public static void showMessage(Context context, String message) {
        showAlertDialog(context, null, message);
    }

    public static void showMessageDialog(Context context, String message) {
        showAlertDialog(context, null, message);
    }

    public static void showMessageDialog(Context context, String title, String message) {
        showAlertDialog(context, title, message);
    }

    // ---- confirmations

    /** OK runs onConfirm; Cancel runs nothing. */
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onConfirm) {
        new DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .buildDialog()
                .show();
    }

    /** OK runs onConfirm, Cancel runs onCancel; either may be null. */
    public static void showConfirmDialog(Context context, String message, Runnable onConfirm, Runnable onCancel) {
        new DialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> run(onConfirm))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> run(onCancel))
                .buildDialog()
                .show();
    }

    public static void showConfirmation(Context context, String message, Runnable onConfirm, Runnable onCancel) {
        showConfirmDialog(context, message, onConfirm, onCancel);
    }

    // ---- the account

    /** On OK the user is signed out and the app starts over through the activity. */
    public static void showLogoutDialog(BaseActivity activity) {
        // logoutFromActivity is only reached from the OK button, so Cancel leaves the session
        // untouched.
        showConfirmDialog(activity, activity.getString(R.string.logout), activity.getString(R.string.are_you_sure),
                (dialog, which) -> PosAccount.logoutFromActivity(activity));
    }

    /** On OK the server removes the account, then the user is signed out; a failure is shown. */
    public static void showDeleteAccountDialog(BaseActivity activity) {
        // The error reaches the handler untyped, so it is cast to Throwable to show its localized
        // message in a plain message dialog; the user stays signed in on failure.
        showConfirmDialog(activity, activity.getString(R.string.delete_account), activity.getString(R.string.are_you_sure),
                (dialog, which) -> Application.getSharedComponent().getAuthApi().removeAccount()
                        .y(Schedulers.io())
                        .q(RxSchedulers.mainThread())
                        .x(response -> PosAccount.logoutFromActivity(activity),
                                error -> showMessage(activity, ((Throwable) error).getLocalizedMessage())));
    }

    /**
     * Same dialog as showDeleteAccountDialog under another name.
     */
    public static void showRemoveAccountDialog(BaseActivity activity) {
        showDeleteAccountDialog(activity);
    }

    /** Not cancelable: the user has to retry or give up. */
    public static void showNetworkErrorDialog(Context context, String title, String message,
                                              DialogInterface.OnClickListener onRetry,
                                              DialogInterface.OnClickListener onCancel) {
        // Because setCancelable(false) is set, back presses and outside taps do not close the
        // dialog; only its two buttons do.
        new DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, onRetry)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .buildDialog()
                .show();
    }

    // ---- action lists

    /** A list of the actions' titles; choosing one runs its action and closes the dialog. */
    public static Dialog createActionsDialog(List<ActionItem> actions, Context context) {
        // simple_list_item_1 shows one line per title, and the titles are added in list order, so
        // row positions match the indexes of actions.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        for (ActionItem action : actions) {
            adapter.add(action.getTitle());
        }
        return new AlertDialog.Builder(context)
                .setAdapter(adapter, (dialog, which) -> {
                    // which is the tapped row's position and so indexes the same ActionItem; for
                    // example, tapping the second row runs actions.get(1). The action receives the
                    // dialog while it is still open.
                    actions.get(which).getAction().run(dialog);
                    // The dismiss comes after the action, so an action that throws leaves the
                    // dialog on screen.
                    dialog.dismiss();
                })
                .create();
    }

    /**
     * Same list dialog as createActionsDialog, under the name the warning callers use.
     */
    public static Dialog createWarningsDialog(List<ActionItem> actions, Context context) {
        return createActionsDialog(actions, context);
    }

    private static void run(Runnable action) {
        // A null action is ignored, which lets confirmation callers leave either button without
        // work.
        if (action != null) {
            action.run();
        }
    }
}
