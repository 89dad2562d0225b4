package al;

/**
 * Stands in for kotlin.jvm.functions.Function1 under its minified name (interim copy for the Compose layer;
 * the Kotlin-stdlib part owns this name). Hands on to the real Function1 it extends.
 */
public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
