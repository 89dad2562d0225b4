package x;

import androidx.compose.foundation.layout.ColumnScope;

/** Stands in for androidx.compose.foundation.layout.ColumnScope: holds the real scope; hands align and weight on to it. */
public class i_2 {
    public final ColumnScope s;

    public i_2(ColumnScope s) {
        this.s = s;
    }

    /** align */
    public androidx.compose.ui.d_2 c(androidx.compose.ui.d_2 modifier, a1.b_2.b_3 alignment) {
        return new androidx.compose.ui.d_2(s.align(modifier.m, (androidx.compose.ui.Alignment.Horizontal) alignment.r));
    }

    /** weight$default (fill omitted when bit 2 of the mask is set) */
    public static androidx.compose.ui.d_2 b(i_2 scope, androidx.compose.ui.d_2 modifier, float weight, boolean fill, int mask, Object marker) {
        return new androidx.compose.ui.d_2(scope.s.weight(modifier.m, weight, (mask & 2) != 0 || fill));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof i_2 && ((i_2) other).s.equals(s);
    }

    @Override
    public int hashCode() {
        return s.hashCode();
    }
}
