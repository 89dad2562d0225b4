package units;

/**
 * Stands in for kotlin.Unit under the alias units.NoValue (returned from Function invoke()):
 * INSTANCE is the real Unit.INSTANCE.
 */
public final class NoValue {

    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private NoValue() {
    }
}
