package g0;

import kotlin.jvm.functions.Function3;

/**
 * Stands in for androidx.compose.material.ButtonKt; `a` hands Button on to it (the decompiled content gets
 * the minified RowScope and composer; changed and default bits unchanged).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class u_2 {
    private u_2() {
    }

    /** Button(onClick, modifier, enabled, interactionSource, elevation, shape, border, colors, contentPadding, content) */
    public static void a(Object onClick, androidx.compose.ui.d_2 modifier, boolean enabled,
                         androidx.compose.foundation.interaction.MutableInteractionSource interactionSource,
                         androidx.compose.material.ButtonElevation elevation, androidx.compose.ui.graphics.Shape shape,
                         androidx.compose.foundation.BorderStroke border, androidx.compose.material.ButtonColors colors,
                         x.c0_2 contentPadding, Object content, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        androidx.compose.material.ButtonKt.Button(v0.a_2.f0(onClick), modifier == null ? null : modifier.m, enabled, interactionSource,
                elevation, shape, border, colors, contentPadding == null ? null : contentPadding.p, (Function3) v0.a_2.fn(content),
                composer, changed, defaults);
    }
}
