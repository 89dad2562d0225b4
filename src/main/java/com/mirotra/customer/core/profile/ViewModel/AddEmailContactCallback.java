/*
 * Success handler for the request that adds a new e-mail contact: addEmailContact passes INSTANCE
 * to the observable's O call, and the untyped invoke casts the value to PosBaseResponse, writes a
 * debug log and returns Unit.INSTANCE.
 */
package com.mirotra.customer.core.profile.ViewModel;

import al.Function1;

import bl.Lambda;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.AppLogger;

import ok.Unit;

final class AddEmailContactCallback extends Lambda implements Function1 {
    public static final AddEmailContactCallback INSTANCE = new AddEmailContactCallback();

    AddEmailContactCallback() {
        super(1);
    }

    public final void invoke(PosBaseResponse it) {
        AppLogger.debug("New email contact added successfully");
    }

    @Override
    public Object invoke(Object value) {
        this.invoke((PosBaseResponse) value);
        return Unit.INSTANCE;
    }
}
