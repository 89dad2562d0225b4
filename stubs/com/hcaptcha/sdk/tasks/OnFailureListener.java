package com.hcaptcha.sdk.tasks;

import com.hcaptcha.sdk.HCaptchaException;

/**
 * Stand-in for the hCaptcha SDK's OnFailureListener: gets the error of a failed challenge.
 */
public interface OnFailureListener {
    void onFailure(HCaptchaException exception);
}
