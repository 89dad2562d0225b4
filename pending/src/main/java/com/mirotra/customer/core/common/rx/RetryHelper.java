package com.mirotra.customer.core.common.rx;

import com.mirotra.customer.core.common.network.errors.NoConnectionError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func0;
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
     * tag names the action in the log; the pauses run on scheduler.
     */
    public static f_2 withRetry(Func0<f_2> source, RetryPolicy policy, String tag, Scheduler scheduler) {
        return source.call().t(errors -> ((Observable<?>) errors).flatMap(error -> {
            Throwable throwable = (Throwable) error;
            int attempt = policy.nextAttempt();
            if (attempt > policy.maxRetries || !policy.accepts(throwable)) {
                return Observable.error(throwable);
            }
            return Observable.timer(policy.delayMs << (attempt - 1), TimeUnit.MILLISECONDS, scheduler);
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

        synchronized int nextAttempt() {
            return ++attempts;
        }

        boolean accepts(Throwable error) {
            return !networkOnly || error instanceof NoConnectionError || error instanceof IOException;
        }
    }
}
