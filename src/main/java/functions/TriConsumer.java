/*
 * Like BiConsumer, but it takes three values; it returns nothing.
 */
package functions;

/**
 * A callback of three values.
 */
@FunctionalInterface
public interface TriConsumer<A, B, C> {
    void accept(A first, B second, C third);
}
