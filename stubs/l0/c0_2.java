package l0;

import kotlin.jvm.functions.Function2;

/** Stands in for androidx.compose.material3.IconButtonKt; `a` hands IconButton on to it. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class c0_2 {
    private c0_2() {
    }

    /** IconButton(onClick, modifier, enabled, colors, interactionSource, content) */
    public static void a(Object onClick, androidx.compose.ui.d_2 modifier, boolean enabled,
                         androidx.compose.material3.IconButtonColors colors,
                         androidx.compose.foundation.interaction.MutableInteractionSource interactionSource, Object content,
                         androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Takes onClick and content as Object, not the real typed lambdas; v0.a_2 converts them.
        androidx.compose.material3.IconButtonKt.IconButton(v0.a_2.f0(onClick), modifier == null ? null : modifier.m, enabled,
                colors, interactionSource, (Function2) v0.a_2.fn(content), composer, changed, defaults);
    }
}
