@file:Suppress("UNCHECKED_CAST")

package v0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Stands in for androidx.compose.runtime.internal.ComposableLambdaKt: hands the decompiled block on
 * to the real composableLambda / composableLambdaInstance (adapted to receive the minified composer
 * and scopes) and gives the real ComposableLambda back as a v0.a_2, typed as the caller needs it
 * (a minified function type, or the real Function2 that ComposeView.setContent takes).
 */
object c_2 {
    /**
     * Unlike composableLambda and composableLambdaInstance, which return the ComposableLambda
     * itself, b and c give it inside a v0.a_2, cast to T without a check.
     */
    @JvmStatic
    fun <T> b(composer: androidx.compose.runtime.Composer, key: Int, tracked: Boolean, block: Any): T =
        a_2(composableLambda(composer, key, tracked, a_2.fn(block)!!)) as T

    @JvmStatic
    fun <T> c(key: Int, tracked: Boolean, block: Any): T = a_2(composableLambdaInstance(key, tracked, a_2.fn(block)!!)) as T

    /** A composable content slot over a decompiled `(Composer, Int)` lambda (or a real one). */
    @JvmStatic
    fun slot0(f: Any?): @Composable () -> Unit = { a_2.call(f, currentComposer) }

    /** A composable content slot with a receiver scope over a decompiled `(Scope, Composer, Int)` lambda. */
    @JvmStatic
    fun <S> slot1(f: Any?): @Composable S.() -> Unit = { a_2.call(f, this, currentComposer) }
}
