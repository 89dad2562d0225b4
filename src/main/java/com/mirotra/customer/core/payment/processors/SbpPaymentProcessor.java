/*
 * Opens SBP payments through the same CreatePayment endpoint with paymentType SBP, then watches
 * the order's paid flag. The watch keeps its order, store, callback and paused flag in fields, and
 * its runs are posted to a Handler on the main looper; each check schedules the next only after
 * its own answer arrives. pollCallback also serves as the run token: stopping or restarting
 * replaces it, and an answer meant for an older callback is dropped. pauseListening and
 * resumeListening stop and restart the loop without losing the callback.
 */
package com.mirotra.customer.core.payment.processors;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.models.OrderPaymentInfo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.PaymentRequestDto;

import java.math.BigDecimal;

import um.f_2;

/**
 * Payment through the faster payment system (SBP): the app's server opens the payment with the
 * processor (a payment address or a QR id for the customer's bank app), and this asks the server
 * whether the order is paid, once or every few seconds while the screen is shown.
 */
public class SbpPaymentProcessor {

    /**
     * Waited after each not-yet-paid answer before the next check, so only one status request is
     * in flight at a time.
     */
    static final long POLL_INTERVAL_MS = 3000;

    /** How a payment or a status check ended. */
    public interface SbpPaymentCallback {

        /**
         * Forwards to onSucceeded, as onCancelled forwards to onFailed, so an implementation may
         * override either name; only onError must be written.
         */
        default void onSuccess() {
            onSucceeded();
        }

        default void onCancelled() {
            onFailed();
        }

        void onError(String message);

        default void onSucceeded() {
        }

        default void onFailed() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String pollOrderId;
    private String pollStoreId;
    private SbpPaymentCallback pollCallback;
    /**
     * Set by pauseListening; while true no check is posted or rescheduled, but the callback and
     * order are kept.
     */
    private boolean paused;
    private final Runnable poll = this::pollOnce;

    public f_2<OrderPaymentInfo> createPayment(String orderId, String storeId, BigDecimal amount, PaymentInstrument instrument) {
        PaymentRequestDto dto = request(orderId, storeId);
        // amount is sent as a number and tipsAmount stays null; startOrderPayment sends the tip
        // instead and no amount.
        dto.amount = amount;
        dto.instrumentId = instrument != null ? instrument.getId() : null;
        return ApiCalls.fromCall(() -> CertificateUtils.getPaymentProcessorService().createPayment(dto, PosAccount.getToken()))
                .map(response -> response.result);
    }

    public f_2<OrderPaymentInfo> startOrderPayment(String orderId, String storeId, BigDecimal tipsAmount, PaymentInstrument instrument) {
        PaymentRequestDto dto = request(orderId, storeId);
        // toPlainString avoids exponent form: a BigDecimal of 1E+2 is sent as "100".
        dto.tipsAmount = tipsAmount != null ? tipsAmount.toPlainString() : null;
        dto.instrumentId = instrument != null ? instrument.getId() : null;
        return ApiCalls.fromCall(() -> CertificateUtils.getPaymentProcessorService().createPayment(dto, PosAccount.getToken()))
                .map(response -> response.result);
    }

    /**
     * The customer went to the bank app: waits for the payment, asking every few seconds while
     * listening, until the order is paid (success) or an error comes.
     */
    public void checkStatus(String orderId, String storeId, SbpPaymentCallback callback) {
        startStatusPolling(orderId, storeId, callback);
    }

    /** One check: paid reports success, not yet paid reports cancelled. */
    public void payWithSbp(Context context, String orderId, String storeId, SbpPaymentCallback callback) {
        // A single check that leaves the polling fields alone; false goes to onCancelled, which by
        // default calls onFailed.
        status(orderId, storeId).subscribe(paid -> {
            if (paid) {
                callback.onSuccess();
            } else {
                callback.onCancelled();
            }
        }, error -> callback.onError(error.getMessage()));
    }

    /** Asks every few seconds until the order is paid or an error comes. */
    public void startStatusPolling(String orderId, String storeId, SbpPaymentCallback callback) {
        // Clears any earlier callback first, so a late answer for a previous order is dropped by
        // pollOnce's identity check.
        stopPolling();
        pollOrderId = orderId;
        pollStoreId = storeId;
        pollCallback = callback;
        // When paused, nothing is posted now; resumeListening starts the first check because
        // pollCallback is already set.
        if (!paused) {
            handler.post(poll);
        }
    }

    public void cancelPayment(Context context, String orderId, String storeId, SbpPaymentCallback callback) {
        // Polling stops before the request, so no status answer reaches the callback after the
        // cancellation; any successful reply reports onCancelled, whatever its body.
        stopPolling();
        PaymentRequestDto dto = request(orderId, storeId);
        ApiCalls.fromCall(() -> CertificateUtils.getPaymentProcessorService().cancelPayment(dto, PosAccount.getToken()))
                .subscribe(response -> callback.onCancelled(), error -> callback.onError(((Throwable) error).getMessage()));
    }

    public void pauseListening() {
        paused = true;
        // pollCallback is kept so resumeListening can restart the same watch.
        handler.removeCallbacks(poll);
    }

    public void resumeListening() {
        paused = false;
        if (pollCallback != null) {
            // Removing first keeps a single chain: otherwise a pending delayed run and this post
            // would both check.
            handler.removeCallbacks(poll);
            handler.post(poll);
        }
    }

    public void onPaused() {
        pauseListening();
    }

    public void onResumed() {
        resumeListening();
    }

    private void stopPolling() {
        handler.removeCallbacks(poll);
        pollCallback = null;
    }

    private void pollOnce() {
        // The callback is captured so the answer can be matched to the run that asked for it.
        SbpPaymentCallback callback = pollCallback;
        if (callback == null || paused) {
            return;
        }
        status(pollOrderId, pollStoreId).subscribe(paid -> {
            // A stop, a cancel or a new startStatusPolling in the meantime replaced pollCallback,
            // so this answer is ignored.
            if (pollCallback != callback) {
                return;
            }
            if (paid) {
                stopPolling();
                callback.onSuccess();
            } else if (!paused) {
                // If the watch was paused while the request was out, no next check is scheduled;
                // resumeListening posts one.
                handler.postDelayed(poll, POLL_INTERVAL_MS);
            }
        }, error -> {
            // Any error ends polling and is not retried.
            if (pollCallback == callback) {
                stopPolling();
                callback.onError(error.getMessage());
            }
        });
    }

    private f_2<Boolean> status(String orderId, String storeId) {
        return ApiCalls.fromCall(() -> CertificateUtils.getPaymentProcessorService().getOrderStatus(orderId, storeId, PosAccount.getToken()))
                .map(SbpPaymentProcessor::isTrue)
                .q(wm.a_2.c());
    }

    private static Boolean isTrue(PosBaseResponse<ValueWrapperDto<Boolean>> response) {
        return response.result != null && Boolean.TRUE.equals(response.result.value);
    }

    private static PaymentRequestDto request(String orderId, String storeId) {
        PaymentRequestDto dto = new PaymentRequestDto();
        dto.orderId = orderId;
        dto.storeId = storeId;
        // Only paymentType is set; unlike PaymentProcessor.request, no processorType is sent.
        dto.paymentType = OrderDto.PaymentType.SBP.name();
        return dto;
    }
}
