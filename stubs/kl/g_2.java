package kl;

import kotlin.text.StringsKt;

/**
 * Stands in for the facade kotlin.text.StringsKt under the minified name kl.g_2 (package kl =
 * kotlin.text). E and J are the compiled $default bridges (mask 2 = ignoreCase left at false);
 * they hand on to the real functions.
 */
public class g_2 {

    g_2() {
    }

    /** startsWith$default(receiver, prefix, ignoreCase, mask, marker) */
    public static boolean E(String receiver, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(receiver, prefix, (mask & 2) != 0 ? false : ignoreCase);
    }

    /** contains$default(receiver, other, ignoreCase, mask, marker) */
    public static boolean J(CharSequence receiver, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(receiver, other, (mask & 2) != 0 ? false : ignoreCase);
    }
}
