/*
 * A request status with an optional message. RUNNING and SUCCESS are shared instances with a null
 * message, while each failure is a new instance from failed(). The constructor is private, so
 * these are the only ways to get one.
 */
package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.common.models.Identifiable;

public class NetworkState implements Identifiable {
    public static NetworkState RUNNING = new NetworkState(Status.RUNNING, null);
    public static NetworkState SUCCESS = new NetworkState(Status.SUCCESS, null);
    public final Status status;
    public final String message;
    private NetworkState(Status status, String message) {
        this.status = status;
        this.message = message;
    }
    public static NetworkState failed(String message) {
        return new NetworkState(Status.FAILED, message);
    }

    /**
     * Compares the status only, so any instance from failed() counts whatever its message.
     */
    public boolean isFailed() {
        return this.status == Status.FAILED;
    }

    @Override
    public String getId() {
        // Built from the status alone. For example, failed("timeout") and failed("offline") both
        // give "NetworkStateFAILED", so two failures share one id.
        return "NetworkState" + this.status.toString();
    }
}
