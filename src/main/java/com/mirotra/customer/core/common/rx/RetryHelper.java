/*
 * Resubscribes a Single after each failure that a RetryPolicy accepts, waiting longer each time.
 * createRetryPolicy fills in the defaults, withRetry wraps the Single, and the policy object
 * counts the failures.
 */
package com.mirotra.customer.core.common.rx;

import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.network.errors.NoConnectionError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func0;
import um.b_2;
import um.f_2;

/**
 * Runs a Single again after failures a retry policy accepts, with a growing pause between tries.
 */
public class RetryHelper {

    private static final int DEFAULT_MAX_RETRIES = 3;
    private static final long DEFAULT_DELAY_MS = 1000L;

    /**
     * maxRetries and delayMs fall back to 3 tries and 1 s when null; networkOnly retries only lost
     * connections, other errors pass on at once. askUser (ask before each try) is asked by no
     * caller and not offered here. The pause doubles after each try.
     */
    public static RetryPolicy createRetryPolicy(Integer maxRetries, boolean askUser, boolean networkOnly, Long delayMs) {
        return new RetryPolicy(maxRetries != null ? maxRetries : DEFAULT_MAX_RETRIES, networkOnly,
                delayMs != null ? delayMs : DEFAULT_DELAY_MS);
    }

    /**
     * tag names the action in the log; the retries are observed on scheduler.
     */
    @SuppressWarnings("unchecked")
    public static f_2 withRetry(Func0<f_2> source, RetryPolicy policy, String tag, Scheduler scheduler) {
        // source is called once, here, so every retry resubscribes this same Single rather than a
        // newly made one.
        f_2<Object> single = source.call();
        return single.t(errors -> errors.r(error -> {
            // The count lives in the policy and is never reset, so it covers every failure seen
            // through this policy object.
            int attempt = policy.nextAttempt();
            // With the defaults, failures 1 to 3 wait 1000, 2000 and 4000 ms. The fourth failure,
            // or any failure the policy rejects, is handed to b_2.o.
            if (attempt > policy.maxRetries || !policy.accepts(error)) {
                return b_2.o(error);
            }
            // The log counts tries from 2, because the first try is the original subscription.
            AppLogger.info("RetryHelper", tag + ": try " + (attempt + 1));
            return b_2.V(policy.delayMs << (attempt - 1), TimeUnit.MILLISECONDS).C(scheduler);
        }));
    }

    public static class RetryPolicy {
        final int maxRetries;
        final boolean networkOnly;
        final long delayMs;
        private int attempts;

        RetryPolicy(int maxRetries, boolean networkOnly, long delayMs) {
            this.maxRetries = maxRetries;
            this.networkOnly = networkOnly;
            this.delayMs = delayMs;
        }

        /**
         * Synchronized so that failures on different threads each get their own number.
         */
        synchronized int nextAttempt() {
            return ++attempts;
        }

        boolean accepts(Throwable error) {
            // With networkOnly false every error is accepted; with it true, only NoConnectionError
            // and IOException are.
            return !networkOnly || error instanceof NoConnectionError || error instanceof IOException;
        }
    }
}
