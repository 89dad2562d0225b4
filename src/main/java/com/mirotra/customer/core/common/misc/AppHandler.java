/*
 * A plain Handler bound to the looper passed in; it adds no behaviour.
 */
package com.mirotra.customer.core.common.misc;

import android.os.Handler;
import android.os.Looper;

/** The app's handler on a given looper (main thread or the logic thread). */
public class AppHandler extends Handler {

    public AppHandler(Looper looper) {
        super(looper);
    }
}
