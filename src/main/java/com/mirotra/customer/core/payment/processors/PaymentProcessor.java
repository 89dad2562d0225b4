/*
 * Wraps one store's payment processor: the constructor derives Settings from the processor type
 * and config, and every network method builds a PaymentRequestDto through request(), sends it with
 * the account token through ApiCalls.fromCall and maps the reply. The web-form methods are linked
 * by their data: createPayment yields the form, parseRedirectResult turns the return address into
 * a transaction instrument, and finishPayment and saveInstrument send that transaction id.
 * processorType is shared by all of them and goes into every request and every instrument built
 * here.
 */
package com.mirotra.customer.core.payment.processors;

import android.net.Uri;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.dto.DeleteBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.CreateBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.OrderPaymentInfo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.PaymentRequestDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import processing.ProcessorConfig;
import um.f_2;

/**
 * The payment processor a store takes online payments through, reached over the app's server:
 * the customer's saved cards with it, its web payment form, paying with a saved or a new card,
 * and whether an order is paid. How a payment starts depends on the processor (getMode).
 */
public class PaymentProcessor {

    /** How the processor takes a payment. */
    public enum ProcessorType {
        /** No online payment. */
        NONE,
        /** The processor's own web form, opened in the app. */
        WEB_FORM,
        /** A wallet or card payment made in the app, sent to the processor as a saved card. */
        STAND_ALONE,
        /** The card is entered in the app and charged after the order is placed. */
        AFTER_PAYMENT
    }

    /** Whether the store takes online payments at all, and whether saved cards can be used. */
    public static class Settings {
        /**
         * Set only by the constructor below; instrumentsDisabled is always the inverse of enabled.
         */
        public final boolean enabled;
        public final boolean instrumentsDisabled;

        public Settings(boolean enabled) {
            this.enabled = enabled;
            this.instrumentsDisabled = !enabled;
        }
    }

    public final PaymentProcessorType processorType;
    public final ProcessorConfig config;
    public final Settings settings;

    public PaymentProcessor(PaymentProcessorType processorType, ProcessorConfig config) {
        this.processorType = processorType;
        // A null config is replaced with a default one, so config is never null and the enabled
        // check below can read it.
        this.config = config != null ? config : new ProcessorConfig();
        // Online payment is on only when a processor is set, it is not DISABLED_PROCESSOR, and the
        // config does not switch mobile payments off; for example, a null processorType gives
        // enabled false and mode NONE.
        this.settings = new Settings(processorType != null
                && processorType != PaymentProcessorType.DISABLED_PROCESSOR
                && !this.config.mobilePaymentsDisabled);
    }

    /**
     * Returns only NONE or WEB_FORM, so any enabled processor is treated as a web form.
     */
    public ProcessorType getMode() {
        if (!settings.enabled) {
            return ProcessorType.NONE;
        }
        return ProcessorType.WEB_FORM;
    }

    /**
     * Same value as getMode.
     */
    public ProcessorType getProcessorType() {
        return getMode();
    }

    /** The customer's cards saved with this store's processor. */
    public f_2<List<PaymentInstrument>> getSavedInstruments(StoreFullDto store) {
        // Fetches bindings through the account API for store.id and maps them to saved-card
        // instruments; loadPaymentInstruments and getInstruments return this same chain.
        return ApiCalls.fromCall(() -> CertificateUtils.getAccountApi().getBindings(store.id, PosAccount.getToken()))
                .map(this::toInstruments);
    }

    /** The customer's saved cards, as the payment screen lists them. */
    public f_2<List<PaymentInstrument>> loadPaymentInstruments(StoreFullDto store) {
        return getSavedInstruments(store);
    }

    /** The customer's saved cards, which the order screen lists after the store's bank card entry. */
    public f_2<List<PaymentInstrument>> getInstruments(StoreFullDto store) {
        return getSavedInstruments(store);
    }

    /**
     * A null result or results list gives an empty list. Each binding becomes a saved card whose
     * id is processorToken, or id when the token is null; a binding with neither is kept with a
     * null id, and its maskedPan becomes the alias.
     */
    private List<PaymentInstrument> toInstruments(GetPaymentProcessorBindingsResponse response) {
        List<PaymentInstrument> instruments = new ArrayList<>();
        if (response.result != null && response.result.results != null) {
            for (BindingResponseDto binding : response.result.results) {
                instruments.add(PaymentInstrument.savedCard(
                        binding.processorToken != null ? binding.processorToken : binding.id, binding.maskedPan, processorType));
            }
        }
        return instruments;
    }

    /** Saves the card with the processor; the result is the saved card. */
    public f_2<PaymentInstrument> createInstrument(CardInfo card, String storeId, String processorHash) {
        // The binding request carries the card itself; the reply's result is taken as the new
        // card's id, and the alias is built locally from the typed number.
        return ApiCalls.fromCall(() -> CertificateUtils.getAccountApi().createPaymentBinding(
                        new CreateBindingRequestDto(card, null, storeId), PosAccount.getToken()))
                .map(response -> PaymentInstrument.savedCard(response.result, maskOf(card), processorType));
    }

    public f_2<PosBaseResponse> removeInstrument(PaymentInstrument instrument, String storeId, String processorHash) {
        // The delete request identifies the binding by the instrument's id together with the
        // processor hash and the store.
        return ApiCalls.fromCall(() -> CertificateUtils.getAccountApi().deleteBinding(
                        new DeleteBindingRequestDto(processorHash, instrument.getId(), storeId), PosAccount.getToken()))
                .map(response -> (PosBaseResponse) response);
    }

    /** Tells the store which instrument the customer will pay the order with. */
    public f_2<PosBaseResponse> sendInstrument(PaymentInstrument instrument, String storeId, String processorHash) {
        // orderId stays null here, so only the store, processor and instrument reach the server.
        PaymentRequestDto dto = request(null, storeId, instrument);
        dto.processorHash = processorHash;
        return ApiCalls.fromCall(() -> CertificateUtils.getPaymentProcessorService().sendInstrument(dto, PosAccount.getToken()))
                .map(response -> (PosBaseResponse) response);
    }

    /** Opens a payment of the order on the processor's web form. */
    public f_2<OrderPaymentInfo> createPayment(String orderId, String storeId, BigDecimal amount, PaymentInstrument instrument) {
        // The amount is sent as a BigDecimal, and the reply's result is passed on as is.
        PaymentRequestDto dto = request(orderId, storeId, instrument);
        dto.amount = amount;
        return ApiCalls.fromCall(() -> CertificateUtils.getPaymentProcessorService().createPayment(dto, PosAccount.getToken()))
                .map(response -> response.result);
    }

    /** Reads the processor's answer from the address its web form returned to. */
    public PaymentInstrument parseRedirectResult(String redirectUrl, String lastUrl) {
        // The return address is checked first and the last loaded address second; for example
        // ".../done?status=ok" with a last URL of ".../pay?transactionId=T1" gives an instrument
        // with id T1, and neither having the parameter gives null.
        String transactionId = Uri.parse(redirectUrl).getQueryParameter("transactionId");
        if (transactionId == null && lastUrl != null) {
            transactionId = Uri.parse(lastUrl).getQueryParameter("transactionId");
        }
        if (transactionId == null) {
            return null;
        }
        PaymentInstrument instrument = PaymentInstrument.fromTransactionId(transactionId);
        // fromTransactionId leaves the processor null, so it is set here from this processor.
        instrument.processorType = processorType;
        return instrument;
    }

    /** Closes the web form payment; the server checks with the processor whether it was paid. */
    public f_2<PosBaseResponse> finishPayment(String orderId, String storeId, PaymentInstrument result) {
        PaymentRequestDto dto = request(orderId, storeId, result);
        // request already put the same id into instrumentId; here it also goes into transactionId,
        // and a null result leaves both null.
        dto.transactionId = result != null ? result.getId() : null;
        return ApiCalls.fromCall(() -> CertificateUtils.getPaymentProcessorService().finishPayment(dto, PosAccount.getToken()))
                .map(response -> (PosBaseResponse) response);
    }

    /** Keeps the card of a finished web form payment for later payments. */
    public f_2<PaymentInstrument> saveInstrument(PaymentInstrument instrument, String processorHash) {
        // No order or store: the card is identified only by the finished payment's transaction id,
        // sent both as instrumentId and as transactionId.
        PaymentRequestDto dto = request(null, null, instrument);
        dto.processorHash = processorHash;
        dto.transactionId = instrument.getId();
        // A null result hands back the instrument that was passed in, still holding the
        // transaction id; otherwise the same token-or-id rule as toInstruments applies.
        return ApiCalls.fromCall(() -> CertificateUtils.getPaymentProcessorService().saveInstrument(dto, PosAccount.getToken()))
                .map(response -> response.result != null
                        ? PaymentInstrument.savedCard(response.result.processorToken != null ? response.result.processorToken : response.result.id,
                                response.result.maskedPan, processorType)
                        : instrument);
    }

    /** Pays the order with a saved card; fails when the processor did not take it. */
    public f_2<PosBaseResponse> payWithInstrument(String orderId, String storeId, String tipsAmount, PaymentInstrument instrument, String processorHash) {
        PaymentRequestDto dto = request(orderId, storeId, instrument);
        dto.tipsAmount = tipsAmount;
        dto.processorHash = processorHash;
        return pay(dto);
    }

    /** Pays the order with a card typed in; fails when the processor did not take it. */
    public f_2<PosBaseResponse> payWithCard(String orderId, String storeId, String tipsAmount, CardInfo card, String processorHash) {
        // No instrument here, so instrumentId and paymentType stay null and the card itself is
        // sent.
        PaymentRequestDto dto = request(orderId, storeId, null);
        dto.tipsAmount = tipsAmount;
        dto.processorHash = processorHash;
        dto.card = card;
        return pay(dto);
    }

    /**
     * Succeeds only when the reply's value is exactly true; false, a null value or a null result
     * become a PosException with the payment-failed messages.
     */
    private f_2<PosBaseResponse> pay(PaymentRequestDto dto) {
        return ApiCalls.fromCall(() -> CertificateUtils.getPaymentProcessorService().pay(dto, PosAccount.getToken()))
                .k(response -> isTrue(response) ? f_2.m((PosBaseResponse) response)
                        : f_2.j(new PosException(R.string.payment_result_failed, R.string.payment_not_taken)));
    }

    /** Whether the processor holds the order as paid: {"result": {"value": paid}}. */
    public f_2<PosBaseResponse> getOrderStatus(String orderId, String storeId) {
        // Unlike pay, a false value is not an error here; it is passed on inside the response.
        return ApiCalls.fromCall(() -> CertificateUtils.getPaymentProcessorService().getOrderStatus(orderId, storeId, PosAccount.getToken()))
                .map(response -> (PosBaseResponse) response);
    }

    private static Boolean isTrue(PosBaseResponse<ValueWrapperDto<Boolean>> response) {
        // Boolean.TRUE.equals makes a null value count as false instead of failing on unboxing.
        return response.result != null && Boolean.TRUE.equals(response.result.value);
    }

    private PaymentRequestDto request(String orderId, String storeId, PaymentInstrument instrument) {
        PaymentRequestDto dto = new PaymentRequestDto();
        dto.orderId = orderId;
        dto.storeId = storeId;
        // The enum's name is sent, and a null processorType sends null.
        dto.processorType = processorType != null ? processorType.name() : null;
        if (instrument != null) {
            dto.instrumentId = instrument.getId();
            dto.paymentType = instrument.paymentType != null ? instrument.paymentType.name() : null;
        }
        return dto;
    }

    private static String maskOf(CardInfo card) {
        // Non-digits are stripped first: "4111 1111-1111 1234" becomes "4111111111111234" and then
        // "**** 1234"; a null number or fewer than four digits gives null, which leaves the saved
        // card without an alias.
        String digits = card.cardNumber == null ? "" : card.cardNumber.replaceAll("\\D", "");
        return digits.length() < 4 ? null : "**** " + digits.substring(digits.length() - 4);
    }
}
