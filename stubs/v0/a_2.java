package v0;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.Density;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionBase;

/**
 * Stands in for androidx.compose.runtime.internal.ComposableLambda, and for every function value that
 * crosses between real Compose and the decompiled code: holds the real function (a ComposableLambda,
 * a ComposeUiNode setter, a materializer, ...) and is every minified function type
 * (al.a_2/l_2/p_2/q_2), so that the decompiled code can hold and call it; each call hands the
 * arguments on in their real form. The statics convert the other way: decompiled lambdas become real
 * Kotlin functions that receive the minified composer and scopes. (Plain Java casts: a ComposableLambda
 * is a Function2 and a Function3 at once, which Kotlin's arity-checked casts refuse.)
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class a_2 implements al.a_2, al.l_2, al.p_2, al.q_2 {
    public final Object f;

    public a_2(Object f) {
        this.f = f;
    }

    @Override
    public Object invoke() {
        return ((Function0) f).invoke();
    }

    @Override
    public Object invoke(Object p1) {
        return ((Function1) f).invoke(real(p1));
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((Function2) f).invoke(real(p1), real(p2));
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        return ((Function3) f).invoke(real(p1), real(p2), real(p3));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof a_2 && ((a_2) other).f.equals(f);
    }

    @Override
    public int hashCode() {
        return f.hashCode();
    }

    /** The real object behind a minified wrapper (the object itself otherwise). */
    public static Object real(Object o) {
        if (o instanceof androidx.compose.ui.d_2) return ((androidx.compose.ui.d_2) o).m;
        if (o instanceof x.k0_2) return ((x.k0_2) o).s;
        if (o instanceof x.i_2) return ((x.i_2) o).s;
        if (o instanceof x.d_2) return ((x.d_2) o).s;
        if (o instanceof y.b_2) return ((y.b_2) o).s;
        if (o instanceof s.d_2) return ((s.d_2) o).s;
        if (o instanceof x.c0_2) return ((x.c0_2) o).p;
        if (o instanceof t1.d0_2) return ((t1.d0_2) o).p;
        if (o instanceof n0.v_2) return ((n0.v_2) o).r;
        if (o instanceof n0.o3_2) return ((n0.o3_2) o).s;
        if (o instanceof a1.b_2) return ((a1.b_2) o).r;
        if (o instanceof a_2) return ((a_2) o).f;
        return o;
    }

    /** The minified wrapper the decompiled code casts to, over a real object. */
    public static Object min(Object o) {
        if (o instanceof n0.k_2) return o;
        if (o instanceof Composer) return new n0.k_2((Composer) o);
        if (o instanceof RowScope) return new x.k0_2((RowScope) o);
        if (o instanceof ColumnScope) return new x.i_2((ColumnScope) o);
        if (o instanceof BoxScope) return new x.d_2((BoxScope) o);
        if (o instanceof LazyItemScope) return new y.b_2((LazyItemScope) o);
        if (o instanceof AnimatedVisibilityScope) return new s.d_2((AnimatedVisibilityScope) o);
        if (o instanceof PaddingValues) return new x.c0_2((PaddingValues) o);
        if (o instanceof Density) return new o2.d_2((Density) o);
        return o;
    }

    private static int arity(Object f) {
        if (f instanceof FunctionBase) return ((FunctionBase) f).getArity();
        if (f instanceof kotlin.jvm.functions.Function4) return 4;
        if (f instanceof Function3) return 3;
        if (f instanceof Function2) return 2;
        if (f instanceof Function1) return 1;
        if (f instanceof Function0) return 0;
        throw new IllegalArgumentException("not a function: " + f);
    }

    /** A real Kotlin function over any function value: unwrapped, or adapted to minified arguments. */
    public static kotlin.Function fn(Object f) {
        if (f == null) return null;
        if (f instanceof a_2) return (kotlin.Function) ((a_2) f).f;
        if (f instanceof androidx.compose.runtime.internal.ComposableLambda) return (kotlin.Function) f;
        switch (arity(f)) {
            case 4:
                return (kotlin.jvm.functions.Function4<Object, Object, Object, Object, Unit>) (a, b, c, d) -> {
                    ((kotlin.jvm.functions.Function4) f).invoke(min(a), min(b), min(c), min(d));
                    return Unit.INSTANCE;
                };
            case 3:
                return (Function3<Object, Object, Object, Unit>) (a, b, c) -> {
                    ((Function3) f).invoke(min(a), min(b), min(c));
                    return Unit.INSTANCE;
                };
            case 2:
                return (Function2<Object, Object, Unit>) (a, b) -> {
                    ((Function2) f).invoke(min(a), min(b));
                    return Unit.INSTANCE;
                };
            case 1:
                return (Function1<Object, Object>) a -> ((Function1) f).invoke(min(a));
            default:
                return (kotlin.Function) f;
        }
    }

    /** A plain {@code () -> Unit} over a decompiled action. */
    public static Function0<Unit> f0(Object f) {
        return () -> {
            if (f != null) ((Function0) fn(f)).invoke();
            return Unit.INSTANCE;
        };
    }

    /** A {@code (T) -> Unit} over a decompiled callback, or null. */
    public static <T> Function1<T, Unit> f1(Object f) {
        if (f == null) return null;
        Function1 g = (Function1) fn(f);
        return t -> {
            g.invoke(t);
            return Unit.INSTANCE;
        };
    }

    /** Calls a content lambda (decompiled or real) with the composer. */
    public static void call(Object f, Composer composer) {
        ((Function2) fn(f)).invoke(composer, 0);
    }

    /** Calls a content lambda (decompiled or real) with its receiver scope and the composer. */
    public static void call(Object f, Object scope, Composer composer) {
        ((Function3) fn(f)).invoke(scope, composer, 0);
    }
}
