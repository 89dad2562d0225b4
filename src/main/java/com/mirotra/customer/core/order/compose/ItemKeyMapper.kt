/*
 * Looks up the item at an index and returns the selector's key. An out-of-range index throws.
 */
package com.mirotra.customer.core.order.compose

class ItemKeyMapper(
    private val keySelector: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return keySelector(item)
    }
}
