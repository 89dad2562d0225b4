/*
 * Runs a card-binding flow and exposes its progress as Compose-observable state. startPayment
 * resets the flags, fetches the store to learn its payment processor type, then requests a binding
 * form whose form and redirect URLs are published for the UI. A failure in either request sets
 * paymentDataFailed. createBinding then completes the binding: success marks it completed and
 * closes the screen after two seconds, while failure marks it both completed and failed.
 */
package com.mirotra.customer.core.payment.models

import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.AppLogger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import bindings.StartBindingCreationResponse
import reactive.Deferred
import responses.GetStoreResponse

class AddCardViewModel : ViewModel() {

    private val TAG = "AddCardViewModel"

    /**
     * Each flag below pairs a private mutableStateOf with a public property, so Compose recomposes
     * any reader when the setter writes.
     */
    private val paymentDataFailedState = mutableStateOf(false)
    var paymentDataFailed: Boolean
        get() = paymentDataFailedState.value
        set(value) {
            paymentDataFailedState.value = value
        }

    private val bindingFailedState = mutableStateOf(false)
    var bindingFailed: Boolean
        get() = bindingFailedState.value
        set(value) {
            bindingFailedState.value = value
        }

    private val bindingCompletedState = mutableStateOf(false)
    var bindingCompleted: Boolean
        get() = bindingCompletedState.value
        set(value) {
            bindingCompletedState.value = value
        }

    /**
     * Stays empty until the binding request answers, and createBinding clears it again so the form
     * is not shown twice.
     */
    private val formUrlState = mutableStateOf("")
    var formUrl: String
        get() = formUrlState.value
        set(value) {
            formUrlState.value = value
        }

    private val redirectUrlState = mutableStateOf("")
    var redirectUrl: String
        get() = redirectUrlState.value
        set(value) {
            redirectUrlState.value = value
        }

    private val bindingLoadingState = mutableStateOf(false)

    var bindingLoading: Boolean
        get() = bindingLoadingState.value
        set(value) {
            bindingLoadingState.value = value
        }

    fun showPaymentDataError() {
        paymentDataFailed = true
    }

    /**
     * Resets every outcome flag and the redirect URL before requesting, so results from an earlier
     * attempt cannot carry into this one; formUrl is not reset here.
     */
    fun startPayment(storeId: String) {
        bindingLoading = true
        redirectUrl = ""
        paymentDataFailed = false
        bindingFailed = false
        bindingCompleted = false
        requestPaymentProcessData(storeId)
    }

    fun requestPaymentProcessData(storeId: String) {
        AppLogger.info(TAG," requestPaymentProcessData start")

        val storeRequest = Application
            .getSharedComponent()
            .storeService()
            .getStore2(storeId) as Deferred<GetStoreResponse>

        // Two nested requests: the store response supplies paymentProcessorType, which is null if
        // result is absent, and that value is passed to startBindingCreation2.
        storeRequest.q(wm.a_2.c()).subscribe({ storeResponse ->
            val paymentProcessorType = storeResponse.result?.paymentProcessorType
            // Reads the processor type again; the value is not used
            val storePaymentProcessorType = storeResponse.result?.paymentProcessorType
            val tokenRequest = Application.getSharedComponent().paymentService()
                .startBindingCreation2(storeId, paymentProcessorType) as Deferred<StartBindingCreationResponse>?
            tokenRequest?.q(wm.a_2.c())?.subscribe(
                { paymentProcessorResponse ->
                    formUrl = paymentProcessorResponse?.result?.formUrl.toString()
                    redirectUrl = paymentProcessorResponse?.result?.redirectUrl.toString()
                },
                { error: Throwable ->
                    AppLogger.logException(error)
                    paymentDataFailed = true
                    AppLogger.error(TAG," Error: $error")
                }
            )
        }, { error: Throwable ->
            AppLogger.logException(error)
            paymentDataFailed = true
            AppLogger.error(TAG," Error: $error")
        })
    }

    /**
     * Clearing formUrl and the loading flag before the request answers lets the UI drop the form
     * at once.
     */
    fun createBinding(context: FragmentActivity, storeId: String) {
        formUrl = ""
        bindingLoading = false
        val bindingRequest = Application.getSharedComponent().paymentService()
            .completeBindingCreation2(storeId) as Deferred<Any?>

        bindingRequest.q(wm.a_2.c()).subscribe(
            {
                AppLogger.info(TAG,"completeBindingCreation success")
                bindingCompleted = true
                // The delay runs in viewModelScope, so if the ViewModel is cleared within the two
                // seconds, the screen is not closed.
                viewModelScope.launch {
                    delay(TimeUnit.SECONDS.toMillis(2))
                    withContext(Dispatchers.Main) {
                        context.onBackPressed()
                        AppLogger.info(TAG,"Return to back after 2 seconds")
                    }
                }
            },
            { error: Throwable ->
                AppLogger.error(TAG,"Error: ${error.message}")
                // Completion is set on failure too, so the UI can read bindingCompleted as
                // "finished" and check bindingFailed for the outcome.
                bindingCompleted = true
                bindingFailed = true
            })
    }
}
