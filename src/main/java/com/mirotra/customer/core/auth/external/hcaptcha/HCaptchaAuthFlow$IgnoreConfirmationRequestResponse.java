/*
 * Success handler for the repository resendConfirmation call on HCaptchaAuthFlow's presenter-less
 * code path. It accepts the confirmation response, discards it and returns Unit; it keeps no
 * state, so the one INSTANCE can serve every call.
 */
package com.mirotra.customer.core.auth.external.hcaptcha;

import kotlin.jvm.functions.Function1;

import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class HCaptchaAuthFlow$IgnoreConfirmationRequestResponse extends Lambda implements Function1 {
    public static final HCaptchaAuthFlow$IgnoreConfirmationRequestResponse INSTANCE = new HCaptchaAuthFlow$IgnoreConfirmationRequestResponse();

    HCaptchaAuthFlow$IgnoreConfirmationRequestResponse() {
        super(1);
    }

    public final void consume(PosBaseResponse<ConfirmationRequestDto> posBaseResponse) {
    }

    @Override
    public Object invoke(Object obj) {
        // The cast means any argument that is not a PosBaseResponse throws ClassCastException
        // before consume runs.
        consume((PosBaseResponse) obj);
        return Unit.INSTANCE;
    }
}
