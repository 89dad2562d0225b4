package y;

/** Stands in for androidx.compose.foundation.lazy.LazyItemScope: holds the real scope given to item content. */
public final class b_2 {
    /**
     * Unlike LazyItemScope, this offers no fillParentMaxWidth or similar modifier methods; callers
     * must go through s.
     */
    public final androidx.compose.foundation.lazy.LazyItemScope s;

    public b_2(androidx.compose.foundation.lazy.LazyItemScope s) {
        this.s = s;
    }
}
