/*
 * Fixes PosBaseResponse's result type to Inner, whose results list PaymentProcessor.toInstruments
 * reads, treating a null result or list as no saved cards.
 */
package com.mirotra.customer.core.payment.network.response;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;

import java.util.List;

/**
 * Reply to Account/GetPaymentProcessorBindings: the user's saved cards for a store's processor.
 */
public class GetPaymentProcessorBindingsResponse extends PosBaseResponse<GetPaymentProcessorBindingsResponse.Inner> {

    public static class Inner {
        public List<BindingResponseDto> results;
    }
}
