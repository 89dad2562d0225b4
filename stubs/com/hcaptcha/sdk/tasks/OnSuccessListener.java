package com.hcaptcha.sdk.tasks;

/**
 * Stand-in for the hCaptcha SDK's OnSuccessListener: gets the token response of a passed challenge.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
