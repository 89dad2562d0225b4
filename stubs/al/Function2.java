package al;

/**
 * Stands in for kotlin.jvm.functions.Function2 under the alias al.Function2; the same interface as
 * al.p_2, which it extends (so it is the real Function2 too).
 */
public interface Function2<P1, P2, R> extends p_2<P1, P2, R> {
}
