/*
 * A single-method contract, so an implementation can be a lambda.
 */
package com.mirotra.customer.core.common.network.errors;

/**
 * Turns a failure into the text shown for it.
 */
public interface ErrorMapper {
    String map(Throwable error);
}
