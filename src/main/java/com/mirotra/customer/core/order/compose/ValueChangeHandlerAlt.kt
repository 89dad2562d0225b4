package com.mirotra.customer.core.order.compose

import n0.j1_2

/**
 * Stores the new value and marks it as changed.
 */
internal class ValueChangeHandlerAlt(
    private val valueState: j1_2<Float>,
    private val changedState: j1_2<Boolean>
) : (Float) -> Unit {
    /**
     * Same as ValueChangeHandler: stores the value first, then raises the changed flag.
     */
    override fun invoke(newValue: Float) {
        valueState.setValue(newValue)
        changedState.setValue(true)
    }
}
