/*
 * Keeps process-wide network statistics in a single shared NetworkCounters object. getInstance
 * creates the one instance on its first call, using a lock on the class. Callers report each
 * request, each received payload and each I/O error, and anyone can read the running totals
 * through getCounters.
 */
package com.mirotra.customer.core.common.helpers;

import java.io.IOException;

public class NetworkWatchman {
    private static final String TAG = "NetworkWatchman";

    private final NetworkCounters counters;
    private static NetworkWatchman instance = null;

    private NetworkWatchman() {
        this.counters = new NetworkCounters();
    }

    public static NetworkWatchman getInstance() {
        NetworkWatchman localInstance = instance;
        if (localInstance == null) {
            synchronized (NetworkWatchman.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new NetworkWatchman();
                }
            }
        }
        return localInstance;
    }

    public NetworkCounters getCounters() {
        return counters;
    }

    /**
     * Only the error count changes; the exception is not looked at.
     */
    public void onIoError(IOException e) {
        counters.ioErrors++;
    }

    public void countRequest() {
        counters.requests++;
    }

    /**
     * Each call counts as one response, so a response of 0 bytes still adds one to the response
     * count.
     */
    public void onBytesReceived(long bytes) {
        counters.bytesReceived += bytes;
        counters.responses++;
    }
}
