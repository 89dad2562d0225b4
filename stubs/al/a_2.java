package al;

import kotlin.jvm.functions.Function0;

/**
 * Stands in for kotlin.jvm.functions.Function0 under the minified name al.a_2 (package al =
 * kotlin.jvm.functions). It is that interface: invoke(...) is the real Kotlin method, so an al.a_2
 * goes wherever Kotlin or Compose expects a Function0.
 */
public interface a_2<R> extends Function0<R>, ok.c_2<R> {
}
