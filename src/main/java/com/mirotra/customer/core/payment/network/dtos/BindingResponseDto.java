/*
 * One saved-card entry as the server returns it; PaymentProcessor builds the same saved-card
 * instrument from these fields itself, preferring processorToken over id.
 */
package com.mirotra.customer.core.payment.network.dtos;

/**
 * A saved card binding, shown by its masked number.
 */
public class BindingResponseDto {
    public String id;
    public String processorToken;
    public String storeId;
    public String maskedPan;

    /**
     * The binding as a saved card, known by its processor token (or its id when the token is
     * missing); null when it has neither. The reply does not name the processor.
     */
    public com.mirotra.customer.core.payment.models.PaymentInstrument toPaymentInstrument() {
        // For example, a null token and id "b7" give an instrument with id "b7" and maskedPan as
        // its label.
        String instrumentId = processorToken != null ? processorToken : id;
        if (instrumentId == null) {
            return null;
        }
        return com.mirotra.customer.core.payment.models.PaymentInstrument.savedCard(instrumentId, maskedPan, null);
    }
}
