/*
 * Holds the reset form in one StateFlow and the busy flag in LiveData; the many edit methods are
 * aliases that copy one field into that state. A code request comes first and stores
 * confirmationRequestId. resetPassword then quotes that id, confirms the new password and signs
 * in, all in one chain. Errors from any step end up in validationError.
 */
package com.mirotra.customer.core.auth.viewModel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import authcallbacks.AuthCallbacks
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.auth.network.AuthService
import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.base.network.PosBaseResponse
import com.mirotra.customer.core.common.network.ApiHelper
import authtokens.AuthTokens
import confirmation.ConfirmationCheckType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import schedulers.RxSchedulers
import java.util.UUID

/**
 * Password reset by a code that goes to the customer's phone (SMS, a flash call or Telegram): it
 * asks the server for the code, keeps the form, and with the new password signs the customer in.
 * The screens are PhoneCallResetPassView, SmsResetPassView and TelegramResetPassView.
 */
class AuthViewModel(
    val phone: String,
    val login: String,
    val confirmationTypes: List<ConfirmationTypeItem>,
    val confirmationCheckTypes: List<ConfirmationCheckType>,
    private val authService: AuthService,
) : ViewModel() {

    /**
     * Public and mutable, so screens can write it too; uiState is a read-only view of the same
     * flow.
     */
    val mutableUiState = MutableStateFlow(ResetPasswordUiState())
    val uiState: StateFlow<ResetPasswordUiState> = mutableUiState.asStateFlow()

    /** The Telegram screen's names for the same form. */
    val mutableResetPasswordState: MutableStateFlow<ResetPasswordUiState> get() = mutableUiState
    val resetPasswordState: StateFlow<ResetPasswordUiState> get() = uiState

    private val mutableConfirmationInProgress = MutableLiveData(false)
    val confirmationInProgress: LiveData<Boolean> = mutableConfirmationInProgress

    /**
     * Random for each instance and sent only with code requests; sign-in uses
     * ApiHelper.getDeviceId() instead.
     */
    private val deviceId: UUID = UUID.randomUUID()
    /**
     * True by default, so sendSmsCode asks for an SMS until setSmsSelected(false) switches it to a
     * phone call.
     */
    private var smsSelected = true
    /** The confirmation request whose code the new password quotes (null: the newest for the phone). */
    var confirmationRequestId: String? = null

    fun onCodeChange(code: String) = mutableUiState.update { it.copy(code = code) }

    fun onCodeChanged(code: String) = onCodeChange(code)

    fun onPasswordChange(password: String) = mutableUiState.update { it.copy(password = password) }

    fun onPasswordChanged(password: String) = onPasswordChange(password)

    fun onConfirmPasswordChange(password: String) = mutableUiState.update { it.copy(confirmPassword = password) }

    fun onConfirmPasswordChanged(password: String) = onConfirmPasswordChange(password)

    fun onPasswordConfirmChange(password: String) = onConfirmPasswordChange(password)

    fun setSmsSelected(selected: Boolean) {
        smsSelected = selected
    }

    fun sendSmsCode(context: Context) = requestCode(if (smsSelected) ConfirmationTypeEnum.SMS else ConfirmationTypeEnum.PHONE_CALL)

    fun resendSms(context: Context) = requestCode(ConfirmationTypeEnum.SMS)

    fun requestFlashCall(context: Context) = requestCode(ConfirmationTypeEnum.PHONE_CALL)

    private fun requestCode(type: ConfirmationTypeEnum) {
        // Set true before each request. A failed request and a completed resetPassword set it back
        // to false, while a successful request leaves it true.
        mutableConfirmationInProgress.value = true
        // Each successful reply overwrites confirmationRequestId. After an SMS and then a flash
        // call, only the call's id is kept, so the code entered must be the call's. A reply with
        // no result sets the id to null.
        authService.forgotPasswordConfirmationType(phone, null, type, deviceId, null)
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ response ->
                @Suppress("UNCHECKED_CAST")
                confirmationRequestId = (response as PosBaseResponse<ConfirmationRequestDto>).result?.id
            }, { error ->
                mutableConfirmationInProgress.value = false
                showError(error as Throwable)
            })
    }

    /** The new password, confirmed by the code; then the customer is signed in with it. */
    fun resetPassword(context: Context, code: String, password: String, login: String) {
        // The login parameter shadows the property, and code and password come from the arguments,
        // not from uiState. Login starts only after confirmForgotPassword succeeds; if that fails,
        // login never runs and the error is shown.
        authService.confirmForgotPassword(login, password, code, confirmationRequestId)
            .flatMap { authService.login(login, password, ApiHelper.getDeviceId()) }
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ response ->
                mutableConfirmationInProgress.value = false
                // The tokens are stored under the login used, and a context that is not
                // AuthCallbacks is not told of success.
                @Suppress("UNCHECKED_CAST")
                PosAccount.addAccount(PosAccount(login), (response as PosBaseResponse<AuthTokens>).result, context)
                (context as? AuthCallbacks)?.onAuthSuccess()
            }, { error -> showError(error as Throwable) })
    }

    private fun showError(error: Throwable) {
        // Throwable.message may be null, which clears an earlier validationError instead of
        // showing a new one.
        mutableUiState.update { it.copy(validationError = error.message) }
    }
}
