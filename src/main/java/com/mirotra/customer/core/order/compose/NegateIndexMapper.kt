/*
 * Maps an index to its negation: 4 becomes -4, 0 stays 0.
 */
package com.mirotra.customer.core.order.compose

internal object NegateIndexMapper : (Int) -> Int {
    override fun invoke(index: Int): Int = -index
}
