package bl;

/**
 * Stands in for kotlin.jvm.internal.FunctionAdapter under the minified name bl.i_2: a() is
 * getFunctionDelegate(), the Kotlin function an adapter (such as a LiveData Observer) wraps.
 */
public interface i_2 {

    ok.c_2 a();
}
