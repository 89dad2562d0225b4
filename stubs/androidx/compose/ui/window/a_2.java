package androidx.compose.ui.window;

import kotlin.jvm.functions.Function2;

/** Stands in for androidx.compose.ui.window.AndroidDialog_androidKt; `a` hands Dialog on to it. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class a_2 {
    private a_2() {
    }

    /** Dialog(onDismissRequest, properties, content) */
    public static void a(Object onDismissRequest, DialogProperties properties, Object content, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        AndroidDialog_androidKt.Dialog(v0.a_2.f0(onDismissRequest), properties, (Function2) v0.a_2.fn(content), composer, changed, defaults);
    }
}
