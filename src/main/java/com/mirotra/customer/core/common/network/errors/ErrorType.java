/*
 * Pairs each local error kind with a title and a text string resource id. PosError reads them
 * through getTitle and getDescription when it is built from an ErrorType.
 */
package com.mirotra.customer.core.common.network.errors;

import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * Local error kinds that have no server error behind them; each names its title and text.
 */
public enum ErrorType {
    BAD_SERVER_RESPONSE(R.string.error_bad_server_response_title, R.string.error_bad_server_response_text),
    UNEXPECTED_ERROR(R.string.error_unexpected_title, R.string.error_unexpected_text);

    public final int titleRes;
    public final int descriptionRes;

    ErrorType(int titleRes, int descriptionRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }
}
