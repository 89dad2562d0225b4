package al;

/**
 * Stands in for kotlin.jvm.functions.Function2 under the alias al.Function2 (package al =
 * kotlin.jvm.functions). It is that interface: invoke(...) is the real Kotlin method, so an al.Function2
 * goes wherever Kotlin or Compose expects a Function2.
 */
public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R>, ok.c_2<R> {
}
