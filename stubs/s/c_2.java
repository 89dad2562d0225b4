package s;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;

import kotlin.jvm.functions.Function3;

/**
 * Stands in for androidx.compose.animation.AnimatedVisibilityKt; `e` hands AnimatedVisibility on to it
 * (the decompiled content gets the minified AnimatedVisibilityScope and composer).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class c_2 {
    private c_2() {
    }

    /** AnimatedVisibility(visible, modifier, enter, exit, label, content) */
    public static void e(boolean visible, androidx.compose.ui.d_2 modifier, EnterTransition enter, ExitTransition exit, String label,
                         Object content, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        AnimatedVisibilityKt.AnimatedVisibility(visible, modifier == null ? null : modifier.m, enter, exit, label,
                (Function3) v0.a_2.fn(content), composer, changed, defaults);
    }
}
