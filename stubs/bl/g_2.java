package bl;

/**
 * Stands in for kotlin.jvm.internal.DefaultConstructorMarker under the minified name bl.g_2: only a
 * parameter type of synthetic constructors, always passed null.
 */
public final class g_2 {

    private g_2() {
    }
}
