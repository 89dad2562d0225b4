package x;

import androidx.compose.foundation.layout.BoxScope;

/** Stands in for androidx.compose.foundation.layout.BoxScope: holds the real scope; hands align on to it. */
public class d_2 {
    public final BoxScope s;

    public d_2(BoxScope s) {
        this.s = s;
    }

    /** align */
    public androidx.compose.ui.d_2 d(androidx.compose.ui.d_2 modifier, a1.b_2 alignment) {
        return new androidx.compose.ui.d_2(s.align(modifier.m, (androidx.compose.ui.Alignment) alignment.r));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d_2 && ((d_2) other).s.equals(s);
    }

    @Override
    public int hashCode() {
        return s.hashCode();
    }
}
