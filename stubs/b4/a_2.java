package b4;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Stands in for androidx.lifecycle.viewmodel.CreationExtras under the minified name b4.a_2 (package
 * b4 = androidx.lifecycle.viewmodel). The code's variables of this type hold what
 * getDefaultViewModelCreationExtras() returns, so they are typed with the real class; what is left
 * here is a_3.b, CreationExtras.Empty.INSTANCE.
 */
public final class a_2 {

    private a_2() {
    }

    /** Stands in for CreationExtras.Empty; b is its INSTANCE. */
    public static final class a_3 {

        public static final CreationExtras.Empty b = CreationExtras.Empty.INSTANCE;

        private a_3() {
        }
    }
}
