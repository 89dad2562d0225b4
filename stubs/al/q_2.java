package al;

/**
 * Stands in for kotlin.jvm.functions.Function3 under its minified name (interim copy for the Compose layer;
 * the Kotlin-stdlib part owns this name). Hands on to the real Function3 it extends.
 */
public interface q_2<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
