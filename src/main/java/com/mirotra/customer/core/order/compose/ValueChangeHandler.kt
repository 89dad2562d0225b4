package com.mirotra.customer.core.order.compose

import n0.j1_2

/**
 * Stores the new value and marks it as changed.
 */
internal class ValueChangeHandler(
    private val valueState: j1_2<Float>,
    private val changedState: j1_2<Boolean>
) : (Float) -> Unit {
    /**
     * Stores the value first, then raises the changed flag, so readers of the flag see the new
     * value.
     */
    override fun invoke(newValue: Float) {
        valueState.setValue(newValue)
        changedState.setValue(true)
    }
}
