/*
 * Builds LinearLayout params in code. Sizes pass straight through, so dp values must first be
 * converted, for example with ResourceStrings.dpToPx.
 */
package com.mirotra.customer.core.common.views;

import android.widget.LinearLayout;

/** Layout params in code. */
public final class LayoutHelper {

    private LayoutHelper() {
    }

    /** LinearLayout params of the given size (pixels or MATCH_PARENT/WRAP_CONTENT) and gravity. */
    public static LinearLayout.LayoutParams createLinear(int width, int height, int gravity) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = gravity;
        return params;
    }
}
