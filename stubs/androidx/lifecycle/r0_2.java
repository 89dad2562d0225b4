package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for androidx.lifecycle.Transformations under the minified name r0_2: c(source, mapper)
 * is switchMap, handed on to the real function.
 */
public final class r0_2 {

    private r0_2() {
    }

    /** switchMap */
    public static <X, Y> LiveData<Y> c(LiveData<X> source, Function1<X, LiveData<Y>> mapper) {
        return Transformations.switchMap(source, mapper);
    }
}
