package ok;

/**
 * Stands in for the marker interface kotlin.Function under the minified name ok.c_2 (the result of
 * FunctionAdapter.getFunctionDelegate()). It extends the real one.
 */
public interface c_2<R> extends kotlin.Function<R> {
}
