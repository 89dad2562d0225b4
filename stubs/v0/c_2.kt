@file:JvmName("c_2")
@file:Suppress("UNCHECKED_CAST")

package v0

import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Stands in for androidx.compose.runtime.internal.ComposableLambdaKt: hands the decompiled block on
 * to the real composableLambda / composableLambdaInstance (adapted to receive the minified composer
 * and scopes) and gives the real ComposableLambda back as a v0.a_2.
 */
fun b(composer: n0.k_2, key: Int, tracked: Boolean, block: Any): a_2 =
    a_2(composableLambda(composer, key, tracked, a_2.fn(block)!!))

fun c(key: Int, tracked: Boolean, block: Any): a_2 = a_2(composableLambdaInstance(key, tracked, a_2.fn(block)!!))
