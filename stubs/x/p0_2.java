package x;

/** Stands in for androidx.compose.foundation.layout.SpacerKt; hands Spacer on to it. */
public final class p0_2 {
    private p0_2() {
    }

    /** Spacer */
    public static void a(androidx.compose.ui.d_2 modifier, androidx.compose.runtime.Composer composer, int changed) {
        androidx.compose.foundation.layout.SpacerKt.Spacer(modifier.m, composer, changed);
    }
}
