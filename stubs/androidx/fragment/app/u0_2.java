package androidx.fragment.app;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * Stands in for androidx.fragment.app.FragmentViewModelLazyKt (fragment-ktx) under the minified
 * name u0_2. a(lazy) is the synthetic access$viewModels$lambda-1 (the owner the lazy holds), which
 * Java cannot name; b(...) is createViewModelLazy, handed on to the real function and seen as an
 * ok.d_2 (kotlin.Lazy).
 */
public final class u0_2 {

    private u0_2() {
    }

    /** access$viewModels$lambda-1: the ViewModelStoreOwner the lazy delegate holds */
    public static ViewModelStoreOwner a(Lazy<?> ownerLazy) {
        return (ViewModelStoreOwner) ownerLazy.getValue();
    }

    /** createViewModelLazy(fragment, viewModelClass, storeProducer, extrasProducer, factoryProducer) */
    public static ok.d_2 b(Fragment fragment, KClass viewModelClass, Function0 storeProducer,
            Function0 extrasProducer, Function0 factoryProducer) {
        Lazy lazy = FragmentViewModelLazyKt.createViewModelLazy(fragment, viewModelClass, storeProducer,
                extrasProducer, factoryProducer);
        return new ok.d_2() {
            @Override
            public Object getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
