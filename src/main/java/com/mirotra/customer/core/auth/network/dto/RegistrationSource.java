/*
 * A single constant, so every registration reports UNKNOWN.
 */
package com.mirotra.customer.core.auth.network.dto;

/**
 * Where a registration came from, as reported to the server.
 */
public enum RegistrationSource {
    UNKNOWN
}
