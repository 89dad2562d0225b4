package al;

import kotlin.jvm.functions.Function3;

/**
 * Stands in for kotlin.jvm.functions.Function3 under the minified name al.q_2 (package al =
 * kotlin.jvm.functions). It is that interface: invoke(...) is the real Kotlin method, so an al.q_2
 * goes wherever Kotlin or Compose expects a Function3.
 */
public interface q_2<P1, P2, P3, R> extends Function3<P1, P2, P3, R>, ok.c_2<R> {
}
