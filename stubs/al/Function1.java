package al;

/**
 * Stands in for kotlin.jvm.functions.Function1 under the alias al.Function1 (package al =
 * kotlin.jvm.functions). It is that interface: invoke(...) is the real Kotlin method, so an al.Function1
 * goes wherever Kotlin or Compose expects a Function1.
 */
public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R>, ok.c_2<R> {
}
