/*
 * Five one-line readers, each returning the current value of a given o3_2 holder. Four read the
 * Visibility of an order action button and one reads the list of HistoryItem rows. Each read
 * happens at call time, so the result is the holder's value at that moment. Being internal, they
 * are reachable only from the same module.
 */
package com.mirotra.customer.core.order.compose

import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import n0.o3_2

// The state reads of the decompiled order history lambdas (OrderActionButtons: each button is shown
// while its state says VISIBLE; OrderHistoryVisibilityContent: the rows as they are now).

internal fun getCallStoreVisibility(state: o3_2<OrderHistoryViewModel.Visibility>): OrderHistoryViewModel.Visibility = state.value

internal fun getPrimaryActionVisibility(state: o3_2<OrderHistoryViewModel.Visibility>): OrderHistoryViewModel.Visibility = state.value

internal fun getCancelVisibility(state: o3_2<OrderHistoryViewModel.Visibility>): OrderHistoryViewModel.Visibility = state.value

internal fun getSecondaryActionVisibility(state: o3_2<OrderHistoryViewModel.Visibility>): OrderHistoryViewModel.Visibility = state.value

internal fun getListItems(state: o3_2<List<OrderHistoryViewModel.HistoryItem>>): List<OrderHistoryViewModel.HistoryItem> = state.value
