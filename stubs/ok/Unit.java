package ok;

/**
 * Stands in for kotlin.Unit under the alias ok.Unit: INSTANCE is the real Unit.INSTANCE.
 */
public final class Unit {

    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}
