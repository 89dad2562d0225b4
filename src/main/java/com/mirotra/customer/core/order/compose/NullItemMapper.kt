/*
 * Ignores its argument and returns null for any item.
 */
package com.mirotra.customer.core.order.compose

object NullItemMapper : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
