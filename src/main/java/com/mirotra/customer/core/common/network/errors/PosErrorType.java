/*
 * Maps server error codes to the order screens' error kinds by matching constant names.
 */
package com.mirotra.customer.core.common.network.errors;

/**
 * The kind of a server error as the order screens keep it (OrderVo.errorType); same names as
 * PosErrorCode.
 */
public enum PosErrorType {
    UNEXPECTED_ERROR,
    USER_NOT_LOGGED_IN,
    CONTACT_NOT_VERIFIED,
    STORE_CLOSED,
    INVALID_ORDER_STATUS,
    MIN_DELIVERY_AMOUNT,
    ADDRESS_NOT_IN_DELIVERY_ZONE,
    ORDER_TYPE_NOT_SUPPORTED;

    /**
     * Walks the constants and returns the one whose name equals code.name(), so
     * PosErrorCode.STORE_CLOSED gives STORE_CLOSED. A code with no constant of the same name gives
     * UNEXPECTED_ERROR, and a null code throws at code.name().
     */
    public static PosErrorType fromCode(PosErrorCode code) {
        for (PosErrorType value : values()) {
            if (value.name().equals(code.name())) {
                return value;
            }
        }
        return UNEXPECTED_ERROR;
    }
}
