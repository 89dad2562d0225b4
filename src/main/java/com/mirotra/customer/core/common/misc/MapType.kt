/*
 * Maps the server's numeric map provider code to an entry by comparing each entry's type.
 */
package com.mirotra.customer.core.common.misc

/** The map provider a tenant uses; type is the number the server sends (externalMapType). */
enum class MapType(val type: Int) {
    GOOGLE(0),
    YANDEX_FREE(1),
    YANDEX_ENTERPRISE(2);

    /**
     * A null type matches no entry, so it also gives GOOGLE.
     */
    companion object {
        /** Unknown numbers fall back to Google maps. */
        fun fromType(type: Int?): MapType = entries.firstOrNull { it.type == type } ?: GOOGLE
    }
}
