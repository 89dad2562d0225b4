package c0;

/**
 * Stands in for androidx.compose.foundation.shape.RoundedCornerShapeKt under the real-looking name the
 * decompiled code gives it (RoundedCornerShape(Dp) is mangled): hands on to the c0.g_2 stand-in.
 */
public final class RoundedCornerShapeKt {
    private RoundedCornerShapeKt() {
    }

    /** RoundedCornerShape(size in dp) */
    public static androidx.compose.foundation.shape.RoundedCornerShape RoundedCornerShape(float size) {
        return g_2.c(size);
    }
}
