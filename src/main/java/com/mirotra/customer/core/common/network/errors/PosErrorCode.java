/*
 * Lists the server error codes the app reacts to and turns a raw code string into one.
 */
package com.mirotra.customer.core.common.network.errors;

/**
 * Error codes the server names in the "errors" list of a failed response; a code the app does not
 * know maps to UNEXPECTED_ERROR.
 */
public enum PosErrorCode {
    UNEXPECTED_ERROR,
    USER_NOT_LOGGED_IN,
    INVALID_REFRESH_TOKEN,
    CONTACT_NOT_VERIFIED,
    STORE_CLOSED,
    INVALID_ORDER_STATUS,
    MIN_DELIVERY_AMOUNT,
    ADDRESS_NOT_IN_DELIVERY_ZONE,
    ORDER_TYPE_NOT_SUPPORTED,
    INVENTORY_ITEM_ENDED,
    ORDER_PAYMENT_INPROCESS,
    CAPTCHA_REQUIRED;

    /**
     * A case-insensitive scan: "store_closed" gives STORE_CLOSED, while null or an unlisted name
     * gives UNEXPECTED_ERROR, the same as a real UNEXPECTED_ERROR.
     */
    public static PosErrorCode fromName(String name) {
        if (name != null) {
            for (PosErrorCode value : values()) {
                if (value.name().equalsIgnoreCase(name)) {
                    return value;
                }
            }
        }
        return UNEXPECTED_ERROR;
    }
}
