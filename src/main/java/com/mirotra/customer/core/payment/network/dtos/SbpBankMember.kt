package com.mirotra.customer.core.payment.network.dtos

/**
 * A bank of the faster payment system (SBP) as its directory lists it: the name, logo, and the
 * link that opens the bank's app on a payment.
 */
data class SbpBankMember(
    val bankName: String = "",
    val logoURL: String? = null,
    val schema: String? = null,
    val url: String = "",
)
