/*
 * Success handler for the repository requestConfirmation call that HCaptchaAuthFlow makes when it
 * has no presenter. It accepts the confirmation response, discards it and returns Unit, so only
 * errors reach the caller's log.
 */
package com.mirotra.customer.core.auth.external.hcaptcha;

import kotlin.jvm.functions.Function1;

import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class HCaptchaAuthFlow$IgnoreConfirmationRequest extends Lambda implements Function1 {
    public static final HCaptchaAuthFlow$IgnoreConfirmationRequest INSTANCE = new HCaptchaAuthFlow$IgnoreConfirmationRequest();

    HCaptchaAuthFlow$IgnoreConfirmationRequest() {
        // Arity 1 makes this Kotlin Lambda a one-argument function.
        super(1);
    }

    public final void consume(PosBaseResponse<ConfirmationRequestDto> posBaseResponse) {
    }

    @Override
    public Object invoke(Object obj) {
        consume((PosBaseResponse) obj);
        return Unit.INSTANCE;
    }
}
