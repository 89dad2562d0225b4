/*
 * Maps each channel to a fixed numeric id and back.
 */
package com.mirotra.customer.core.auth.network.dto

/**
 * Channels a confirmation code can go out on; [id] is the number the server and the UI use.
 */
enum class ConfirmationTypeEnum(val id: Int) {
    SMS(0),
    PHONE_CALL(1),
    TELEGRAM(2),
    EMAIL(3);

    /**
     * fromId(2) gives TELEGRAM, while an id no entry has, such as 9 or -1, gives SMS rather than
     * failing.
     */
    companion object {
        /** Unknown ids fall back to SMS. */
        @JvmStatic
        fun fromId(id: Int): ConfirmationTypeEnum = entries.firstOrNull { it.id == id } ?: SMS
    }
}
