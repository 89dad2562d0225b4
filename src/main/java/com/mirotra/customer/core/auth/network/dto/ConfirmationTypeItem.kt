package com.mirotra.customer.core.auth.network.dto

/**
 * One confirmation option offered to the user; two items are equal when their channel is.
 */
data class ConfirmationTypeItem(@JvmField val type: ConfirmationTypeEnum)
