/*
 * Four mutable traffic tallies with no logic of their own; each one starts at zero.
 */
package com.mirotra.customer.core.common.helpers;

/** Plain counters of the app's network traffic, kept by NetworkWatchman. */
class NetworkCounters {
    long bytesReceived;
    int requests;
    int responses;
    int ioErrors;
}
