package ok;

/**
 * Stands in for kotlin.Pair under the alias ok.Pair. It holds the real Pair; a() and b() are
 * component1() and component2().
 */
public final class Pair<A, B> {

    private final kotlin.Pair<A, B> pair;

    /**
     * Only ok.TuplesKt.to makes one here, while kotlin.Pair has a public constructor.
     */
    Pair(kotlin.Pair<A, B> pair) {
        this.pair = pair;
    }

    public A a() {
        return pair.component1();
    }

    public B b() {
        return pair.component2();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Pair && pair.equals(((Pair<?, ?>) other).pair);
    }

    @Override
    public int hashCode() {
        return pair.hashCode();
    }

    @Override
    public String toString() {
        return pair.toString();
    }
}
