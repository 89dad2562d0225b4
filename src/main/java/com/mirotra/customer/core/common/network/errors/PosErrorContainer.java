/*
 * Wraps the PosErrors parsed from one failed response and answers questions about them: which
 * error comes first, whether a code or type occurs, and what alert text to show.
 */
package com.mirotra.customer.core.common.network.errors;

import com.mirotra.customer.core.common.misc.AlertMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A server response that came back with errors; holds every error of the response.
 */
public class PosErrorContainer extends NetworkError {

    private final List<PosError> errors;

    public PosErrorContainer(List<PosError> errors) {
        // The exception message is fixed here from the first error; later changes to that error's
        // message do not reach it.
        super(errors != null && !errors.isEmpty() ? errors.get(0).message : null);
        this.errors = errors != null ? errors : new ArrayList<>();
    }

    public List<PosError> getErrors() {
        return errors;
    }

    /**
     * The first error, or an unexpected one when the response named none.
     */
    public PosError getError() {
        // An empty list gives a new UNEXPECTED_ERROR on each call, so getAlertMessage still has a
        // title.
        return errors.isEmpty() ? new PosError(PosErrorCode.UNEXPECTED_ERROR.name(), null) : errors.get(0);
    }

    public boolean hasError(PosErrorCode code) {
        for (PosError error : errors) {
            // Compares mapped codes, so any unknown server code matches UNEXPECTED_ERROR.
            if (error.getCode() == code) {
                return true;
            }
        }
        return false;
    }

    public boolean hasError(PosErrorType type) {
        for (PosError error : errors) {
            if (error.getType() == type) {
                return true;
            }
        }
        return false;
    }

    public boolean containsCode(PosErrorCode code) {
        return hasError(code);
    }

    public boolean requiresCaptcha() {
        return hasError(PosErrorCode.CAPTCHA_REQUIRED);
    }

    public AlertMessage getAlertMessage() {
        PosError error = getError();
        return new AlertMessage(error.getTitle(), error.getDescription());
    }
}
