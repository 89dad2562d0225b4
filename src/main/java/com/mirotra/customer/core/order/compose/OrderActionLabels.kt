/*
 * Exposes four fields of OrderHistoryComposables.INSTANCE as static methods that Java can call
 * directly. Each is typed Any, so the caller must cast the result to the content type it expects.
 */
package com.mirotra.customer.core.order.compose

/**
 * The button labels of the order action row: the shared RowScope contents held by
 * OrderHistoryComposables (call, pay, cancel and repeat order).
 */
object OrderActionLabels {
    @JvmStatic
    fun callStoreLabel(): Any = OrderHistoryComposables.INSTANCE.lambda_2

    @JvmStatic
    fun primaryActionLabel(): Any = OrderHistoryComposables.INSTANCE.lambda_3

    @JvmStatic
    fun cancelOrderLabel(): Any = OrderHistoryComposables.INSTANCE.lambda_4

    @JvmStatic
    fun secondaryActionLabel(): Any = OrderHistoryComposables.INSTANCE.lambda_5
}
