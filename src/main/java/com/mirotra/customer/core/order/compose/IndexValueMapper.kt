/*
 * Returns every index unchanged, for example 7 gives 7.
 */
package com.mirotra.customer.core.order.compose

internal object IndexValueMapper : (Int) -> Int {
    override fun invoke(index: Int): Int = index
}
