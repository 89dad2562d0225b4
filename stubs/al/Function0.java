package al;

/**
 * Stands in for kotlin.jvm.functions.Function0 under the alias al.Function0; the same interface as
 * al.a_2, which it extends (so it is the real Function0 too).
 */
public interface Function0<R> extends a_2<R> {
}
