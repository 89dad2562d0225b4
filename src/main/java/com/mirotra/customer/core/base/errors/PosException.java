/*
 * Each constructor fills one kind and leaves the other empty: the resource pair leaves errorType
 * null, and the enum form leaves both resource ids at 0.
 */
package com.mirotra.customer.core.base.errors;

/**
 * An app error with a title and message string resource, or one tagged with a server error type
 * (a PosErrorType constant).
 */
public class PosException extends RuntimeException {

    private final int titleRes;
    private final int messageRes;
    private final Enum<?> errorType;

    public PosException(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.errorType = null;
    }

    public PosException(Enum<?> errorType) {
        // The message is the enum's toString, or the text null when errorType is null; the
        // resource form has no message at all.
        super(String.valueOf(errorType));
        this.titleRes = 0;
        this.messageRes = 0;
        this.errorType = errorType;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public Enum<?> getErrorType() {
        return errorType;
    }
}
