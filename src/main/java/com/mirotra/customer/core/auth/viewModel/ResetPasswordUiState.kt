package com.mirotra.customer.core.auth.viewModel

/**
 * The password-reset form: the code received, the new password twice, and the error shown for
 * each (validationError is the server's answer to the last attempt).
 */
data class ResetPasswordUiState(
    val code: String = "",
    val codeError: String? = null,
    val password: String = "",
    val passwordError: String? = null,
    val confirmPassword: String = "",
    val validationError: String? = null,
) {
    /** The Telegram screen's name for [confirmPassword]. */
    val passwordConfirm: String
        get() = confirmPassword
}
