/*
 * Unwraps the modifier, converts onClick and content, and calls the Compose IconButton.
 */
package g0;

import kotlin.jvm.functions.Function2;

/** Stands in for androidx.compose.material.IconButtonKt; `a` hands IconButton on to it. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class f1_2 {
    private f1_2() {
    }

    /** IconButton(onClick, modifier, enabled, interactionSource, content) */
    public static void a(Object onClick, androidx.compose.ui.d_2 modifier, boolean enabled,
                         androidx.compose.foundation.interaction.MutableInteractionSource interactionSource, Object content,
                         androidx.compose.runtime.Composer composer, int changed, int defaults) {
        androidx.compose.material.IconButtonKt.IconButton(v0.a_2.f0(onClick), modifier == null ? null : modifier.m, enabled,
                interactionSource, (Function2) v0.a_2.fn(content), composer, changed, defaults);
    }
}
