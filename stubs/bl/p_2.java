package bl;

/**
 * Stands in for kotlin.jvm.internal.Lambda under its minified name (interim copy for the Compose layer;
 * the Kotlin-stdlib part owns this name). Hands on to the real Lambda it extends.
 */
public abstract class p_2<R> extends kotlin.jvm.internal.Lambda<R> {
    public p_2(int arity) {
        super(arity);
    }
}
