package al;

/**
 * Stands in for kotlin.jvm.functions.Function0 under the alias al.Function0 (package al =
 * kotlin.jvm.functions). It is that interface: invoke(...) is the real Kotlin method, so an al.Function0
 * goes wherever Kotlin or Compose expects a Function0.
 */
public interface Function0<R> extends kotlin.jvm.functions.Function0<R>, ok.c_2<R> {
}
