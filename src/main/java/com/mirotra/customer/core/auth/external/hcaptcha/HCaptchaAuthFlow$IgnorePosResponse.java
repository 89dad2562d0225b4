/*
 * HCaptchaAuthFlow uses this after submitCaptcha on its presenter-less code path, where the result
 * is not needed and only errors are logged.
 */
package com.mirotra.customer.core.auth.external.hcaptcha;

import kotlin.jvm.functions.Function1;

import com.mirotra.customer.core.base.network.PosBaseResponse;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Success handler that discards the captcha submission response. It always returns Unit.
 */
final class HCaptchaAuthFlow$IgnorePosResponse extends Lambda implements Function1 {
    public static final HCaptchaAuthFlow$IgnorePosResponse INSTANCE = new HCaptchaAuthFlow$IgnorePosResponse();

    HCaptchaAuthFlow$IgnorePosResponse() {
        super(1);
    }

    public final void consume(PosBaseResponse posBaseResponse) {
    }

    @Override
    public Object invoke(Object obj) {
        // Only the raw type is checked, so a PosBaseResponse of any payload is accepted and
        // ignored.
        consume((PosBaseResponse) obj);
        return Unit.INSTANCE;
    }
}
