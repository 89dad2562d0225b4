package al;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for kotlin.jvm.functions.Function1 under the minified name al.l_2 (package al =
 * kotlin.jvm.functions). It is that interface: invoke(...) is the real Kotlin method, so an al.l_2
 * goes wherever Kotlin or Compose expects a Function1.
 */
public interface l_2<P1, R> extends Function1<P1, R>, ok.c_2<R> {
}
