package callbacks;

/**
 * Stands in for kotlin.jvm.functions.Function1 under the invented name callbacks.ValueCallback
 * (invoke(Object)); the same interface as al.l_2, which it extends.
 */
public interface ValueCallback<P1, R> extends al.l_2<P1, R> {
}
