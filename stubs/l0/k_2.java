package l0;

import kotlin.jvm.functions.Function3;

/** Stands in for androidx.compose.material3.ButtonKt; `b` hands TextButton on to it. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class k_2 {
    private k_2() {
    }

    /** TextButton(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content) */
    public static void b(Object onClick, androidx.compose.ui.d_2 modifier, boolean enabled, androidx.compose.ui.graphics.Shape shape,
                         androidx.compose.material3.ButtonColors colors, androidx.compose.material3.ButtonElevation elevation,
                         androidx.compose.foundation.BorderStroke border, x.c0_2 contentPadding,
                         androidx.compose.foundation.interaction.MutableInteractionSource interactionSource, Object content,
                         androidx.compose.runtime.Composer composer, int changed, int defaults) {
        androidx.compose.material3.ButtonKt.TextButton(v0.a_2.f0(onClick), modifier == null ? null : modifier.m, enabled, shape,
                colors, elevation, border, contentPadding == null ? null : contentPadding.p, interactionSource,
                (Function3) v0.a_2.fn(content), composer, changed, defaults);
    }
}
