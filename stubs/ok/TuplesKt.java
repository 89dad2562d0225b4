package ok;

/**
 * Stands in for kotlin.TuplesKt under the alias ok.TuplesKt: to(a, b) hands on to the real
 * TuplesKt.to and returns it as an ok.Pair.
 */
public final class TuplesKt {

    private TuplesKt() {
    }

    public static <A, B> Pair<A, B> to(A first, B second) {
        return new Pair<>(kotlin.TuplesKt.to(first, second));
    }
}
