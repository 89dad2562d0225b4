package x;

import androidx.compose.foundation.layout.RowScope;

/** Stands in for androidx.compose.foundation.layout.RowScope: holds the real scope; hands align and weight on to it. */
public class k0_2 {
    public final RowScope s;

    public k0_2(RowScope s) {
        this.s = s;
    }

    /** align */
    public androidx.compose.ui.d_2 b(androidx.compose.ui.d_2 modifier, a1.b_2.c_2 alignment) {
        return new androidx.compose.ui.d_2(s.align(modifier.m, (androidx.compose.ui.Alignment.Vertical) alignment.r));
    }

    /** weight$default (fill omitted when bit 2 of the mask is set) */
    public static androidx.compose.ui.d_2 c(k0_2 scope, androidx.compose.ui.d_2 modifier, float weight, boolean fill, int mask, Object marker) {
        return new androidx.compose.ui.d_2(scope.s.weight(modifier.m, weight, (mask & 2) != 0 || fill));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof k0_2 && ((k0_2) other).s.equals(s);
    }

    @Override
    public int hashCode() {
        return s.hashCode();
    }
}
