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
     * The binding as a saved card: known to the processor by its token (else the binding id),
     * shown by the masked number. The processor type is the store's and is not in the binding.
     */
    public com.mirotra.customer.core.payment.models.PaymentInstrument toPaymentInstrument() {
        return com.mirotra.customer.core.payment.models.PaymentInstrument.savedCard(
                processorToken != null ? processorToken : id, maskedPan, null);
    }
}
