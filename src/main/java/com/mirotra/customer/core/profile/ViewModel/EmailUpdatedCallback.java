/*
 * Success handler for updating an existing e-mail contact: updateEmail passes INSTANCE to the O
 * call of cObservable, and the untyped invoke casts the value to PosBaseResponse, logs one debug
 * line and returns Unit.INSTANCE.
 */
package com.mirotra.customer.core.profile.ViewModel;

import al.Function1;

import bl.Lambda;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.AppLogger;

import ok.Unit;

final class EmailUpdatedCallback extends Lambda implements Function1 {
    public static final EmailUpdatedCallback INSTANCE = new EmailUpdatedCallback();

    EmailUpdatedCallback() {
        super(1);
    }

    public final void invoke(PosBaseResponse it) {
        AppLogger.debug("Email updated successfully");
    }

    @Override
    public Object invoke(Object value) {
        this.invoke((PosBaseResponse) value);
        return Unit.INSTANCE;
    }
}
