@file:Suppress("UNCHECKED_CAST")

package n0

import androidx.compose.runtime.Updater

/**
 * Stands in for androidx.compose.runtime.Updater (a value class over the composer): `a` is its
 * constructor-impl, `b` its set-impl, handed on to the real Updater with the real value and setter.
 */
object t3_2 {
    @JvmStatic
    fun a(composer: androidx.compose.runtime.Composer): k_2 = k_2.of(composer)

    @JvmStatic
    fun b(composer: androidx.compose.runtime.Composer, value: Any?, setter: Function2<*, *, *>) =
        Updater<Any>(composer).set(v0.a_2.real(value), v0.a_2.fn(setter) as Any.(Any?) -> Unit)
}
