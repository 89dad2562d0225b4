package o2;

/**
 * Stands in for androidx.compose.ui.unit.Dp under the real-looking name the decompiled code gives it
 * (`l` = constructor-impl, mangled; a Dp travels as its float): hands on to the o2.h_2 stand-in.
 */
public final class Dp {
    private Dp() {
    }

    /** constructor-impl */
    public static float l(float value) {
        return h_2.l(value);
    }
}
