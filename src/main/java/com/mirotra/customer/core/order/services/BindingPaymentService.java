/*
 * Runs one card or saved-instrument payment per started intent and reports the outcome through a
 * caller-supplied PendingIntent. onHandleIntent reads the order, store, tips and payment extras,
 * loads the store through the shared store repository, and hands the payment to that store's
 * payment processor. The success and error callbacks given to x lead to sendSuccess or
 * sendFailure, which return a result intent carrying payment_success and, on failure, an optional
 * error_text. When neither a payment instrument nor card info is present, nothing is sent back;
 * the state is logged and handed to Navigator instead.
 */
package com.mirotra.customer.core.order.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import um.f_2;

public class BindingPaymentService extends IntentService {
    /**
     * IntentService uses this name for its worker thread; it has no other use here.
     */
    public static final String SERVICE_NAME = "binding payment";

    public BindingPaymentService() {
        super(SERVICE_NAME);
    }

    /**
     * Passes the store's paymentProcessorHash along with the order data, so storeDto must be
     * non-null and carry a payment processor.
     */
    private static f_2 createInstrumentPayment(String orderId, String storeId, String extTipsAmount, PaymentInstrument instrument, StoreFullDto storeDto) {
        return storeDto.getPaymentProcessor().payWithInstrument(orderId, storeId, extTipsAmount, instrument, storeDto.paymentProcessorHash);
    }

    /**
     * Mirrors createInstrumentPayment but calls payWithCard with the CardInfo instead of an
     * instrument.
     */
    private static f_2 createCardPayment(String orderId, String storeId, String extTipsAmount, CardInfo cardInfo, StoreFullDto storeDto) {
        return storeDto.getPaymentProcessor().payWithCard(orderId, storeId, extTipsAmount, cardInfo, storeDto.paymentProcessorHash);
    }


    /**
     * The response body is ignored: any success ends as payment_success true with no other extras.
     */
    private void handleSuccess(PendingIntent pendingIntent,final PosBaseResponse response){
         sendSuccess(pendingIntent);
    }

    /**
     * The error is turned into text with this service as context; sendFailure drops error_text
     * when that message is null.
     */
    private void handleError(PendingIntent pendingIntent, Throwable error) {
        sendFailure(pendingIntent, ApiHelper.buildErrorMessage(error, this).message);
    }

    /**
     * The result code is always CommonConstants.REQUEST_CODE_BASE, and payment_success tells
     * success from failure. A canceled PendingIntent is only printed, so the caller then gets no
     * result. A null pi throws NullPointerException, which the catch does not cover.
     */
    private void sendFailure(PendingIntent pi,String errorMessage) {
        try {
            Intent result = new Intent();
            result.putExtra("payment_success", false);
            if (errorMessage != null) {
                result.putExtra("error_text", errorMessage);
            }
            pi.send(this, CommonConstants.REQUEST_CODE_BASE, result);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }
     /**
      * Same contract as sendFailure, but with payment_success true and no error_text.
      */
     private void sendSuccess(PendingIntent pi){
         try {
             Intent result = new Intent();
             result.putExtra("payment_success", true);
             pi.send(this, CommonConstants.REQUEST_CODE_BASE, result);
         } catch (PendingIntent.CanceledException e) {
             e.printStackTrace();
         }
     }


    @Override
    protected void onHandleIntent(Intent intent) {

        // These keys, including the spelling "payment_activty_result", must match the sender's
        // exactly, or the values read back as null.
        String orderHashId = intent.getStringExtra("order_id");
        String storeId = intent.getStringExtra("store_id");
        String extTipsAmount = intent.getStringExtra("ex_tips_amount");
        PendingIntent pendingIntent = intent.getParcelableExtra("payment_activty_result");

        // The instrument is checked first, so when both extras are present the card info is
        // ignored.
        PaymentInstrument paymentInstrument = intent.getParcelableExtra("parcel_payment_instrument");
        CardInfo cardInfo = intent.getParcelableExtra("card_info");

        f_2 doneFail;
        if (paymentInstrument != null) {
            // The store from the repository is cast to StoreFullDto inside the lambda; any other
            // type fails there with ClassCastException.
            doneFail = Application.getSharedComponent().getStoreRepository().getStore(storeId)
                    .k(store -> createInstrumentPayment(orderHashId, storeId, extTipsAmount, paymentInstrument, (StoreFullDto) store));
        } else if (cardInfo != null) {
            doneFail = Application.getSharedComponent().getStoreRepository().getStore(storeId)
                    .k(store -> createCardPayment(orderHashId, storeId, extTipsAmount, cardInfo, (StoreFullDto) store));
        } else {
            doneFail = null;
        }

        // Only reached when neither payment extra was supplied, since both earlier branches assign
        // a non-null value.
        if( doneFail == null) {
            // The method returns without sending through pendingIntent, so the caller receives no
            // result for this intent.
            AppLogger.logException(new IllegalArgumentException("BindingPaymentService missing PI"));
            Navigator.handleInvalidState(this);
            return;
        }

        // Both callbacks use the same pendingIntent, so each outcome is reported to the one caller
        // that started this intent.
        doneFail.x(response -> handleSuccess(pendingIntent,(PosBaseResponse) response), error -> handleError(pendingIntent ,(Throwable) error));
    }

    /**
     * Returning null means the service cannot be bound; it works only through started intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
