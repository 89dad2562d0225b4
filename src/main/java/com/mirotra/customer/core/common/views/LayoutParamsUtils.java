/*
 * Builds FrameLayout params from dp using the system display density; for example, 100 by 48.5dp
 * at density 2 gives 200 by 97 pixels.
 */
package com.mirotra.customer.core.common.views;

import android.content.res.Resources;
import android.widget.FrameLayout;

/** Layout params sized in dp. */
public final class LayoutParamsUtils {

    private LayoutParamsUtils() {
    }

    public static FrameLayout.LayoutParams createFrame(int widthDp, float heightDp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return new FrameLayout.LayoutParams(Math.round(widthDp * density), Math.round(heightDp * density));
    }
}
