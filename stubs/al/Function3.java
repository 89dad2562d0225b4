package al;

/**
 * Stands in for kotlin.jvm.functions.Function3 under the alias al.Function3; the same interface as
 * al.q_2, which it extends (so it is the real Function3 too).
 */
public interface Function3<P1, P2, P3, R> extends q_2<P1, P2, P3, R> {
}
