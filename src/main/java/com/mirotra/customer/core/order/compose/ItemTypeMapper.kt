/*
 * Looks up the item at an index and returns the selector's type. An out-of-range index throws.
 */
package com.mirotra.customer.core.order.compose

class ItemTypeMapper(
    private val typeSelector: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return typeSelector(item)
    }
}
