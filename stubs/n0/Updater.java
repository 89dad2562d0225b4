package n0;

/**
 * Stands in for androidx.compose.runtime.Updater under the real-looking name the decompiled code gives it
 * (a value class: `a` = constructor-impl, `b` = set-impl, both mangled): hands on to the n0.t3_2 stand-in.
 */
public final class Updater {
    private Updater() {
    }

    /** constructor-impl: the composer itself */
    public static androidx.compose.runtime.Composer a(androidx.compose.runtime.Composer composer) {
        return t3_2.a(composer);
    }

    /** set-impl(value, setter) */
    public static void b(androidx.compose.runtime.Composer composer, Object value, kotlin.jvm.functions.Function2<?, ?, ?> setter) {
        t3_2.b(composer, value, setter);
    }
}
