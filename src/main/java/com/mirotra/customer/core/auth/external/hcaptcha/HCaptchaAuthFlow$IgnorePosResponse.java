package com.mirotra.customer.core.auth.external.hcaptcha;

import callbacks.ValueCallback;

import com.mirotra.customer.core.base.network.PosBaseResponse;

import lambdas.ArityLambda;

import units.NoValue;

/**
 * Success handler that discards the captcha submission response. It always returns NoValue.
 */
final class HCaptchaAuthFlow$IgnorePosResponse extends ArityLambda implements ValueCallback {
    public static final HCaptchaAuthFlow$IgnorePosResponse INSTANCE = new HCaptchaAuthFlow$IgnorePosResponse();

    HCaptchaAuthFlow$IgnorePosResponse() {
        super(1);
    }

    public final void consume(PosBaseResponse posBaseResponse) {
    }

    @Override
    public Object invoke(Object obj) {
        // This is an unchecked cast, so any argument other than a PosBaseResponse throws a
        // ClassCastException.
        consume((PosBaseResponse) obj);
        return NoValue.INSTANCE;
    }
}
