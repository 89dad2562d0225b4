/*
 * Delegates to ApiHelper.showErrorDialogForFragment and returns its Dialog unchanged; all the
 * dialog logic lives there.
 */
package com.mirotra.customer.core.common.network;

import android.app.Dialog;

import com.mirotra.customer.core.base.fragments.BaseFragment;

/**
 * Shows a failed request's error to the user in a dialog over the fragment.
 */
public class NetworkErrorHandler {

    public static Dialog createErrorDialog(Throwable error, BaseFragment fragment) {
        return ApiHelper.showErrorDialogForFragment(error, fragment);
    }
}
