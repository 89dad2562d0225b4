package com.hcaptcha.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hcaptcha.sdk.tasks.OnFailureListener;
import com.hcaptcha.sdk.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;


/**
 * Stand-in for the hCaptcha SDK client (com.hcaptcha.sdk.HCaptcha), which no registry here serves,
 * under the minified member names the code calls: r = getClient, c = addOnSuccessListener,
 * b = addOnFailureListener, t = setup, w = verifyWithHCaptcha. No challenge is shown: verify
 * answers on the main looper with a fresh random token from HCaptchaTokens (which the backend
 * stand-in checks), or with an ERROR when no site key is set or CHALLENGE_CLOSED when the
 * activity is already finishing.
 */
public class HCaptcha {
    private final FragmentActivity activity;
    private final List<OnSuccessListener<HCaptchaTokenResponse>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private HCaptchaConfig config;

    private HCaptcha(FragmentActivity activity) {
        this.activity = activity;
    }

    /** getClient */
    public static HCaptcha r(FragmentActivity activity) {
        return new HCaptcha(activity);
    }

    /** addOnSuccessListener */
    public HCaptcha c(OnSuccessListener<HCaptchaTokenResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    /** addOnFailureListener */
    public HCaptcha b(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    /** setup */
    public HCaptcha t(HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    /** verifyWithHCaptcha */
    public HCaptcha w() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || TextUtils.isEmpty(config.getSiteKey())) {
                fail(HCaptchaError.ERROR);
            } else if (activity.isFinishing()) {
                fail(HCaptchaError.CHALLENGE_CLOSED);
            } else {
                HCaptchaTokenResponse response = new HCaptchaTokenResponse(HCaptchaTokens.issue(config.getSiteKey()));
                for (OnSuccessListener<HCaptchaTokenResponse> listener : successListeners) {
                    listener.onSuccess(response);
                }
            }
        });
        return this;
    }

    private void fail(HCaptchaError error) {
        HCaptchaException exception = new HCaptchaException(error);
        for (OnFailureListener listener : failureListeners) {
            listener.onFailure(exception);
        }
    }
}
