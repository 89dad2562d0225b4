package s;

/** Stands in for androidx.compose.animation.AnimatedVisibilityScope: holds the real scope given to the content. */
public final class d_2 {
    public final androidx.compose.animation.AnimatedVisibilityScope s;

    public d_2(androidx.compose.animation.AnimatedVisibilityScope s) {
        this.s = s;
    }
}
