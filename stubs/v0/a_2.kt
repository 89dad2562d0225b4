@file:Suppress("UNCHECKED_CAST")

package v0

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.Density

/**
 * Stands in for androidx.compose.runtime.internal.ComposableLambda, and for every function value
 * that crosses between real Compose and the decompiled code: holds the real function (a
 * ComposableLambda, a ComposeUiNode setter, a materializer, ...) and is every minified function type
 * (al.a_2/l_2/p_2/q_2), so that the decompiled code can hold and call it; each call hands the
 * arguments on in their real form. The companion converts the other way: decompiled lambdas become
 * real Kotlin functions that receive the minified composer and scopes.
 */
class a_2(@JvmField val f: Function<*>) :
    al.a_2<Any?>, al.l_2<Any?, Any?>, al.p_2<Any?, Any?, Any?>, al.q_2<Any?, Any?, Any?, Any?> {

    override fun invoke(): Any? = (f as Function0<Any?>).invoke()

    override fun invoke(p1: Any?): Any? = (f as Function1<Any?, Any?>).invoke(real(p1))

    override fun invoke(p1: Any?, p2: Any?): Any? = (f as Function2<Any?, Any?, Any?>).invoke(real(p1), real(p2))

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        (f as Function3<Any?, Any?, Any?, Any?>).invoke(real(p1), real(p2), real(p3))

    override fun equals(other: Any?): Boolean = other is a_2 && other.f == f

    override fun hashCode(): Int = f.hashCode()

    companion object {
        /** The real object behind a minified wrapper (the object itself otherwise). */
        @JvmStatic
        fun real(o: Any?): Any? = when (o) {
            is androidx.compose.ui.d_2 -> o.m
            is x.k0_2 -> o.s
            is x.i_2 -> o.s
            is x.d_2 -> o.s
            is y.b_2 -> o.s
            is s.d_2 -> o.s
            is x.c0_2 -> o.p
            is t1.d0_2 -> o.p
            is n0.v_2 -> o.r
            is n0.o3_2<*> -> o.s
            is a_2 -> o.f
            else -> o
        }

        /** The minified wrapper the decompiled code casts to, over a real object. */
        @JvmStatic
        fun min(o: Any?): Any? = when (o) {
            is n0.k_2 -> o
            is Composer -> n0.k_2(o)
            is RowScope -> x.k0_2(o)
            is ColumnScope -> x.i_2(o)
            is BoxScope -> x.d_2(o)
            is LazyItemScope -> y.b_2(o)
            is AnimatedVisibilityScope -> s.d_2(o)
            is PaddingValues -> x.c0_2(o)
            is Density -> o2.d_2(o)
            else -> o
        }

        /** A real Kotlin function over any function value: unwrapped, or adapted to minified arguments. */
        @JvmStatic
        fun fn(f: Any?): Function<*>? = when (f) {
            null -> null
            is a_2 -> f.f
            is Function3<*, *, *, *> -> { a: Any?, b: Any?, c: Any? ->
                (f as Function3<Any?, Any?, Any?, Any?>).invoke(min(a), min(b), min(c)); Unit
            }
            is Function2<*, *, *> -> { a: Any?, b: Any? ->
                (f as Function2<Any?, Any?, Any?>).invoke(min(a), min(b)); Unit
            }
            is Function1<*, *> -> { a: Any? -> (f as Function1<Any?, Any?>).invoke(min(a)) }
            is Function0<*> -> f
            else -> throw IllegalArgumentException("not a function: $f")
        }

        /** A plain `() -> Unit` over a decompiled action. */
        @JvmStatic
        fun f0(f: Any?): () -> Unit = { (fn(f) as Function0<Any?>?)?.invoke() }

        /** A `(T) -> Unit` over a decompiled callback, or null. */
        @JvmStatic
        fun <T> f1(f: Any?): ((T) -> Unit)? = fn(f)?.let { g -> { t: T -> (g as Function1<Any?, Any?>).invoke(t); Unit } }

        /** A composable content slot over a decompiled `(Composer, Int)` lambda. */
        @JvmStatic
        fun c0(f: Any?): @androidx.compose.runtime.Composable () -> Unit = {
            (fn(f) as Function2<Any?, Any?, Any?>).invoke(currentComposer, 0)
        }

        /** A composable content slot with a receiver scope over a decompiled `(Scope, Composer, Int)` lambda. */
        @JvmStatic
        fun <S> c1(f: Any?): @androidx.compose.runtime.Composable S.() -> Unit = {
            (fn(f) as Function3<Any?, Any?, Any?, Any?>).invoke(this, currentComposer, 0)
        }
    }
}
