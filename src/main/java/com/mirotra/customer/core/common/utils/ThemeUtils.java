/*
 * Wraps a context so that dialogs built from it inflate with AppTheme, while everything else is
 * delegated to the given context.
 */
package com.mirotra.customer.core.common.utils;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.yumasoft.ypos.tilitesto.customer.R;

/** Contexts for framework dialogs (date pickers) themed with the app theme. */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static Context getThemedContext(Context context) {
        return new ContextThemeWrapper(context, R.style.AppTheme);
    }
}
