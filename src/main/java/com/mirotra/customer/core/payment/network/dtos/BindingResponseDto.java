package com.mirotra.customer.core.payment.network.dtos;

/**
 * A saved card binding, shown by its masked number.
 */
public class BindingResponseDto {
    public String id;
    public String processorToken;
    public String storeId;
    public String maskedPan;
}
