/*
 * Drives phone confirmation through one UI state flow shared by every call. resendSms asks the
 * server to send a confirmation, and onCodeSent keeps the returned request so the screen can pick
 * its channel's view. For a typed code, onCodeChange stores the code in the state and verifyCode
 * checks it against the contact given to setPhone. startConfirmationCheck instead polls the server
 * with a request id until it reports the request confirmed, then flips waitingForConfirmation to
 * false. Every error ends up as the state's validationError, and the single live poll is held in
 * subscription so a restart or onCleared stops it.
 */
package com.mirotra.customer.core.order.viewModel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mirotra.customer.core.auth.viewModel.ResetPasswordUiState
import com.mirotra.customer.core.base.network.PosBaseResponse
import com.mirotra.customer.core.common.network.ApiHelper
import com.mirotra.customer.core.common.utils.CertificateUtils
import com.mirotra.customer.core.profile.network.dtos.ContactDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import profile.network.ProfileApiImpl
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Confirms the customer's phone before an order goes out: sends a code to the phone and checks
 * the code typed in (or, for a Telegram confirmation, waits until the server reports the request
 * confirmed).
 */
class PhoneVerificationViewModel : ViewModel() {

    /** A confirmation the server is waiting for, and the channel (SMS, TELEGRAM, ...) it went out on. */
    class ConfirmationRequest(private val id: String, private val type: String? = null) {
        fun requestId(): String = id

        /**
         * Exact, case-sensitive match: a null type (no confirmationType from the server) or any
         * other spelling counts as not Telegram.
         */
        fun isTelegram(): Boolean = type == "TELEGRAM"
    }

    private val mutableUiState = MutableStateFlow(ResetPasswordUiState())
    /**
     * Starts true; only a poll that sees the request confirmed sets it to false, and nothing here
     * sets it back.
     */
    private val waitingForConfirmation = MutableLiveData(true)
    /**
     * Set only through setPhone; verifyCode needs it, while resendSms falls back to the typed
     * number without storing it.
     */
    private var phone: ContactDto? = null
    private val request = MutableStateFlow<ConfirmationRequest?>(null)
    private var subscription: Subscription? = null

    fun getUiState(): StateFlow<ResetPasswordUiState> = mutableUiState

    fun getMutableUiState(): MutableStateFlow<ResetPasswordUiState> = mutableUiState

    fun setPhone(contact: ContactDto?) {
        phone = contact
    }

    /**
     * Empty string, not null, when no contact was set or its value is null.
     */
    fun getPhoneNumber(): String = phone?.contactValue ?: ""

    fun onCodeChange(code: String) = mutableUiState.update { it.copy(code = code) }

    fun isWaitingForConfirmation(): LiveData<Boolean> = waitingForConfirmation

    fun confirmationRequest(): ConfirmationRequest? = request.value

    /** The confirmation the server started, once it answered (the screen shows its channel's view). */
    fun getConfirmationRequest(): StateFlow<ConfirmationRequest?> = request

    fun confirmationSubscription(): Subscription? = subscription

    /** Sends (again) a confirmation code to the phone. */
    fun resendSms(phoneNumber: String, context: Context) {
        // A contact from setPhone wins, so phoneNumber is used, as a new PHONE contact, only when
        // none was set.
        val contact = phone ?: ContactDto().apply {
            contactType = ContactDto.ContactType.PHONE
            contactValue = phoneNumber
        }
        ProfileApiImpl().sendConfirmationCode(contact).O(
            { response -> onCodeSent(response) },
            { error -> showError(context, error as Throwable) })
    }

    /** Checks the code with the server; the result says whether the phone is now confirmed. */
    fun verifyCode(context: Context, code: String, onResult: (Boolean) -> Unit) {
        val contact = phone
        // Without a contact from setPhone there is nothing to confirm against, so the result is
        // false at once and no request is made.
        if (contact == null) {
            onResult(false)
            return
        }
        // observeOn moves the outcome to the main thread before onResult runs; on failure the
        // server's error text goes into validationError before onResult(false), so the screen
        // already has the message when it reacts.
        ProfileApiImpl().confirmContact(contact.id, code, contact.contactType).observeOn(AndroidSchedulers.mainThread()).x(
            { onResult(true) },
            { error ->
                mutableUiState.update { it.copy(validationError = ApiHelper.buildErrorMessage(error as Throwable, context).message) }
                onResult(false)
            })
    }

    /** Asks the server every few seconds whether the request was confirmed elsewhere. */
    fun startConfirmationCheck(requestId: String, context: Context) {
        // Drops a poll still running from an earlier call so two polls never write the same
        // LiveData.
        subscription?.unsubscribe()
        // Ticks at once, then every 3 seconds on the io scheduler, where the blocking execute()
        // runs; filter skips a null body or a false result, and first() ends the stream, and the
        // polling, at the first confirmed answer. A thrown network error also ends the stream and
        // goes to showError, so polling does not resume by itself.
        subscription = Observable.interval(0, 3, TimeUnit.SECONDS, Schedulers.io())
            .map { CertificateUtils.getAccountApi().checkConfirmationRequestWithoutCode(requestId).execute().body() }
            .filter { it?.result?.value == true }
            .first()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ waitingForConfirmation.value = false }, { error -> showError(context, error) })
    }

    /** The server answers the confirmation it started (ConfirmationRequestDto: id, confirmationType). */
    private fun onCodeSent(response: Any?) {
        // Both are as? casts, so any other response shape gives a null result. Example: a result
        // map {id=r1, confirmationType=TELEGRAM} yields a request whose isTelegram() is true; a
        // map without an id leaves the previous request in place.
        val result = (response as? PosBaseResponse<*>)?.result as? Map<*, *>
        val id = result?.get("id") as? String
        if (id != null) {
            request.value = ConfirmationRequest(id, result["confirmationType"] as? String)
        }
    }

    private fun showError(context: Context, error: Throwable) {
        mutableUiState.update { it.copy(validationError = ApiHelper.buildErrorMessage(error, context).message) }
    }

    override fun onCleared() {
        // Stops a poll still running so it no longer touches state after the ViewModel is gone.
        subscription?.unsubscribe()
    }
}
