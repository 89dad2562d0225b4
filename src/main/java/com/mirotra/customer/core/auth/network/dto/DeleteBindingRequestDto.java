/*
 * Immutable body naming a saved binding by processor id, token and store; all three are adjacent
 * Strings, so the constructor order must be kept.
 */
package com.mirotra.customer.core.auth.network.dto;

/**
 * Body of Account/DeletePaymentProcessorBinding.
 */
public class DeleteBindingRequestDto {
    public final String processorId;
    public final String processorToken;
    public final String storeId;

    public DeleteBindingRequestDto(String processorId, String processorToken, String storeId) {
        this.processorId = processorId;
        this.processorToken = processorToken;
        this.storeId = storeId;
    }
}
