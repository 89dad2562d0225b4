/*
 * Three load states with no attached data or behaviour.
 */
package com.mirotra.customer.core.common.network;

/**
 * State of a paged network load (NetworkState).
 */
public enum Status {
    RUNNING,
    SUCCESS,
    FAILED
}
