package n0;

import androidx.compose.runtime.ComposerKt;

/** Stands in for androidx.compose.runtime.ComposerKt (composition tracing); hands on to it. */
public final class n_2 {
    private n_2() {
    }

    /** isTraceInProgress */
    public static boolean G() {
        return ComposerKt.isTraceInProgress();
    }

    /** traceEventStart */
    public static void S(int key, int dirty1, int dirty2, String info) {
        ComposerKt.traceEventStart(key, dirty1, dirty2, info);
    }

    /** traceEventEnd */
    public static void R() {
        ComposerKt.traceEventEnd();
    }
}
