package l0;

/**
 * Stands in for androidx.compose.material3.ButtonDefaults (`a` = INSTANCE, `o` = $stable); `m` hands
 * textButtonColors on to the real one (through Material3ButtonColors, as it is mangled).
 */
public final class i_2 {
    public static final i_2 a = new i_2();

    public static final int o = 0;

    private i_2() {
    }

    /** textButtonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor) */
    public androidx.compose.material3.ButtonColors m(long containerColor, long contentColor, long disabledContainerColor,
                                                     long disabledContentColor, androidx.compose.runtime.Composer composer,
                                                     int changed, int defaults) {
        return Material3ButtonColors.textButtonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor,
                composer, changed, defaults);
    }
}
