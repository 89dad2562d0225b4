package al;

/**
 * Stands in for kotlin.jvm.functions.Function3 under the alias al.Function3 (package al =
 * kotlin.jvm.functions). It is that interface: invoke(...) is the real Kotlin method, so an al.Function3
 * goes wherever Kotlin or Compose expects a Function3.
 */
public interface Function3<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R>, ok.c_2<R> {
}
