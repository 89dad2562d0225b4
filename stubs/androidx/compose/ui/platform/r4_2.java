package androidx.compose.ui.platform;

/** Stands in for androidx.compose.ui.platform.ViewCompositionStrategy; c_2 is its DisposeOnViewTreeLifecycleDestroyed. */
public final class r4_2 {
    private r4_2() {
    }

    /** ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed; `b` = INSTANCE */
    public static final class c_2 {
        public static final ViewCompositionStrategy b = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE;

        private c_2() {
        }
    }
}
