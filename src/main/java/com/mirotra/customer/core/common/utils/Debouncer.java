/*
 * Delays actions per key on the main thread so that only the newest one runs. The pending map,
 * guarded by the class lock, holds the newest task for each key. With a 300 ms delay, calls at 0
 * and 200 ms run only the second action, at 500 ms.
 */
package com.mirotra.customer.core.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an action on the main thread once no newer call with the same key came within the delay:
 * each call cancels the action still pending for its key.
 */
public final class Debouncer {

    /**
     * Every action runs on the main thread, whatever thread called debounce.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<Object, Runnable> pending = new HashMap<>();

    private Debouncer() {
    }

    public static synchronized void debounce(Runnable action, int delayMs, Object key) {
        // Keys are compared with equals and hashCode, as HashMap does.
        Runnable previous = pending.remove(key);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (Debouncer.class) {
                    // A task that has already left the queue can no longer be removed, so it first
                    // checks that it is still the newest for its key.
                    if (pending.get(key) != this) {
                        return;
                    }
                    pending.remove(key);
                }
                // Runs outside the lock so the action itself can call debounce again.
                action.run();
            }
        };
        pending.put(key, task);
        handler.postDelayed(task, delayMs);
    }
}
