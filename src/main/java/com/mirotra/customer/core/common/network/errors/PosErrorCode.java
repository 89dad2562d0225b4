package com.mirotra.customer.core.common.network.errors;

/**
 * Error codes the server sends in the "errors" list of a response; unknown codes map to
 * UNEXPECTED_ERROR.
 */
public enum PosErrorCode {
    UNEXPECTED_ERROR(0),
    USER_NOT_LOGGED_IN(1),
    INVALID_REFRESH_TOKEN(2),
    CONTACT_NOT_VERIFIED(3),
    STORE_CLOSED(4),
    INVALID_ORDER_STATUS(5),
    MIN_DELIVERY_AMOUNT(6),
    ADDRESS_NOT_IN_DELIVERY_ZONE(7),
    ORDER_TYPE_NOT_SUPPORTED(8),
    INVENTORY_ITEM_ENDED(9),
    ORDER_PAYMENT_INPROCESS(10),
    CAPTCHA_REQUIRED(11);

    public final int code;

    PosErrorCode(int code) {
        this.code = code;
    }

    public static PosErrorCode fromCode(int code) {
        for (PosErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UNEXPECTED_ERROR;
    }
}
