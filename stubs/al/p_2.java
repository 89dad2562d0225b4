package al;

/**
 * Stands in for kotlin.jvm.functions.Function2 under its minified name (interim copy for the Compose layer;
 * the Kotlin-stdlib part owns this name). Hands on to the real Function2 it extends.
 */
public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
