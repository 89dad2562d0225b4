/*
 * Maps every index to itself, so 3 stays 3.
 */
package com.mirotra.customer.core.order.compose

internal object IdentityIndexMapper : (Int) -> Int {
    override fun invoke(index: Int): Int = index
}
