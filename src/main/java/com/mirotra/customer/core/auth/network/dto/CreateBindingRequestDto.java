/*
 * Immutable body for saving a card. The CardInfo is kept by reference, not copied, so later
 * changes to that object show up in this body.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.mirotra.customer.core.payment.models.CardInfo;

/**
 * Body of Account/CreatePaymentProcessorBinding: the card to save for a store's processor.
 */
public class CreateBindingRequestDto {
    public final CardInfo cardInfo;
    public final String currencyShortName;
    public final String storeTPId;

    public CreateBindingRequestDto(CardInfo cardInfo, String currencyShortName, String storeTPId) {
        this.cardInfo = cardInfo;
        this.currencyShortName = currencyShortName;
        this.storeTPId = storeTPId;
    }
}
