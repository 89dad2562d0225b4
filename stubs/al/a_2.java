package al;

/**
 * Stands in for kotlin.jvm.functions.Function0 under its minified name (interim copy for the Compose layer;
 * the Kotlin-stdlib part owns this name). Hands on to the real Function0 it extends.
 */
public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
}
