@file:Suppress("UNCHECKED_CAST")

package n0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope

/**
 * Stands in for androidx.compose.runtime.ScopeUpdateScope: holds the real scope and hands the
 * decompiled restart lambda on to updateScope, with the real composer wrapped as n0.k_2.
 */
class n2_2(@JvmField val r: ScopeUpdateScope) {
    /** updateScope */
    fun a(block: Function2<*, *, *>) = r.updateScope(v0.a_2.fn(block) as Function2<Composer, Int, Unit>)
}
