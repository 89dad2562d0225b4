package androidx.compose.ui.viewinterop;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for androidx.compose.ui.viewinterop.AndroidView_androidKt; `b` hands AndroidView on to it
 * (the decompiled factory and update callbacks as real functions; changed and default bits unchanged).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class e_2 {
    private e_2() {
    }

    /** AndroidView(factory, modifier, update) */
    public static void b(Object factory, androidx.compose.ui.d_2 modifier, Object update, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        AndroidView_androidKt.AndroidView((Function1) v0.a_2.fn(factory), modifier == null ? null : modifier.m,
                update == null ? null : v0.a_2.f1(update), composer, changed, defaults);
    }
}
