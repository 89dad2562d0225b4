package ok;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/**
 * Stands in for kotlin.LazyKt under the minified name ok.e_2: b(mode, initializer) is
 * lazy(mode, initializer), handed on to the real LazyKt and returned as an ok.d_2.
 */
public final class e_2 {

    private e_2() {
    }

    public static <T> d_2<T> b(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        Lazy<T> lazy = LazyKt.lazy(mode, initializer);
        // Unlike the Lazy that lazy() returns, this one's toString is Object's.
        return new d_2<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
