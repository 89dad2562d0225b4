package ok;

import kotlin.LazyThreadSafetyMode;

/**
 * Stands in for the enum kotlin.LazyThreadSafetyMode under the minified name ok.h_2; the code only
 * reads NONE, which is the real constant.
 */
public final class h_2 {

    public static final LazyThreadSafetyMode NONE = LazyThreadSafetyMode.NONE;

    private h_2() {
    }
}
