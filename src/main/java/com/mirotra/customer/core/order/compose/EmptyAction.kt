package com.mirotra.customer.core.order.compose

/**
 * Action that does nothing.
 */
internal object EmptyAction : () -> Unit {
    /**
     * Does nothing when called.
     */
    override fun invoke() {
        onClick()
    }

    private fun onClick() {

    }
}
