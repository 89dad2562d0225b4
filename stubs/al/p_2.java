package al;

import kotlin.jvm.functions.Function2;

/**
 * Stands in for kotlin.jvm.functions.Function2 under the minified name al.p_2 (package al =
 * kotlin.jvm.functions). It is that interface: invoke(...) is the real Kotlin method, so an al.p_2
 * goes wherever Kotlin or Compose expects a Function2.
 */
public interface p_2<P1, P2, R> extends Function2<P1, P2, R>, ok.c_2<R> {
}
