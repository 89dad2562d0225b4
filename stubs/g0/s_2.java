package g0;

/**
 * Stands in for androidx.compose.material.ButtonDefaults (`a` = INSTANCE, `l` = $stable); `a` hands
 * buttonColors on to the real one (through MaterialButtonColors, as it is mangled).
 */
public final class s_2 {
    public static final s_2 a = new s_2();

    public static final int l = 0;

    private s_2() {
    }

    /** buttonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor) */
    public androidx.compose.material.ButtonColors a(long backgroundColor, long contentColor, long disabledBackgroundColor,
                                                    long disabledContentColor, androidx.compose.runtime.Composer composer,
                                                    int changed, int defaults) {
        return MaterialButtonColors.buttonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor,
                composer, changed, defaults);
    }
}
