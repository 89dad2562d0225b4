package ok;

/**
 * Stands in for kotlin.Unit under the minified name ok.t_2: a is Unit.INSTANCE. The code also
 * declares methods returning ok.t_2, so a is an ok.t_2 itself (kotlin.Unit is a final object);
 * lambdas return it where Kotlin would return Unit, and callers ignore that value.
 */
public final class t_2 {

    /**
     * a never equals kotlin.Unit.INSTANCE; only toString matches it.
     */
    public static final t_2 a = new t_2();

    private t_2() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
