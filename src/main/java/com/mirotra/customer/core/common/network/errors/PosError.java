/*
 * Carries one error in one of two shapes: a server entry with a raw code string, a message and
 * extras, or a local ErrorType whose texts come from resources. getCode maps the raw code to
 * PosErrorCode on each call, and getTitle and getDescription pick the texts that fit the shape.
 */
package com.mirotra.customer.core.common.network.errors;

import com.mirotra.customer.core.common.application.Application;

import java.util.List;

/**
 * One error: either an entry of the server's "errors" list (code, message, extras) or a local
 * error kind (ErrorType) with title and text from the resources.
 */
public class PosError extends NetworkError {

    public String code;
    public String message;
    public List<BaseErrorExtrasDto> extras;

    /**
     * transient keeps it out of serialization. When it is set, code and message stay null, so
     * getCode gives UNEXPECTED_ERROR.
     */
    private transient ErrorType errorType;

    public PosError(String code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public PosError(ErrorType errorType) {
        this.errorType = errorType;
    }

    public PosErrorCode getCode() {
        return PosErrorCode.fromName(code);
    }

    public PosErrorType getType() {
        return PosErrorType.fromCode(getCode());
    }

    public String getTitle() {
        return Application.getInstance().getString(errorType != null ? errorType.titleRes : com.yumasoft.ypos.tilitesto.customer.R.string.error);
    }

    public String getDescription() {
        return errorType != null ? Application.getInstance().getString(errorType.descriptionRes) : message;
    }

    /**
     * Returns the mutable field, so a message replaced after construction, as
     * fromCallWithErrorCallback does, shows here.
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Gives the text to show for a server error from its code, message and extras; null keeps the
     * server's message.
     */
    public interface ErrorCallback {
        String describe(PosErrorCode errorType, String errorMessage, List<BaseErrorExtrasDto> errorExtras);
    }
}
