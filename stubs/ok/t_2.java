package ok;

/**
 * Stands in for kotlin.Unit under its minified name (interim copy for the Compose layer; the
 * Kotlin-stdlib part owns this name): the one value lambdas return.
 */
public final class t_2 {
    public static final t_2 a = new t_2();

    private t_2() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
