package al;

/**
 * Stands in for kotlin.jvm.functions.Function1 under the alias al.Function1; the same interface as
 * al.l_2, which it extends (so it is the real Function1 too).
 */
public interface Function1<P1, R> extends l_2<P1, R> {
}
