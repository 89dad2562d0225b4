/*
 * Renders the password-reset step that follows an SMS: a code field, a new-password field, a
 * confirm field, a resend link held back by a countdown, and Cancel and confirm buttons. The field
 * values and the two code errors (codeError, validationError) live in the view model's UI state,
 * which is read through collectAsState and changed through the view model's change callbacks and
 * mutableUiState.update. The password-length and mismatch errors are local remembered state. A
 * LaunchedEffect counts down from 59 and resending restarts it. The confirm button checks all
 * three fields in one pass, shows every error it finds, and calls viewModel.resetPassword only
 * when all checks pass.
 */
package com.mirotra.customer.core.auth.view

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirotra.customer.core.auth.viewModel.AuthViewModel
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.yumasoft.ypos.tilitesto.customer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * onBackClick is wired only to the Cancel button; after resetPassword is requested the screen does
 * not navigate on its own.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun SmsResetPassView(
    viewModel: AuthViewModel,
    onBackClick: () -> Unit,
) {
    // May be null when no software keyboard controller is available, hence the safe call when
    // hiding the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The Android context is used both to look up error strings inside validateInputs and as an
    // argument to the resendSms and resetPassword calls.
    val context = LocalContext.current
    // This scope is tied to the composition and runs the confirm button's validation and reset
    // request.
    val coroutineScope = rememberCoroutineScope()
    // Starting at 59 keeps the resend link disabled for the first 59 seconds after the screen
    // opens; each resend sets it back to 59.
    var countdown by remember { mutableStateOf(59) }
    // This value is never reassigned, so the check around the resend row always passes.
    val isResendAvailable by remember { mutableStateOf(true) }
    // Holds the password-mismatch error that validateInputs sets; it is shown under, and marks as
    // errored, the confirm-password field.
    val (otpCodeError, setOtpCodeError) = remember { mutableStateOf<String?>(null) }
    // Holds the too-short-password error that validateInputs sets; it is shown under, and marks as
    // errored, the new-password field.
    val (passwordMatchError, setPasswordMatchError) = remember { mutableStateOf<String?>(null) }
    // Kept as a State and read through .value, so code inside click lambdas and validateInputs
    // sees the value current at that moment rather than the one from the last composition.
    val resetState = viewModel.uiState.collectAsState()

    // isFocused follows the code field, isNameFocused the new-password field and isPhoneFocused
    // the confirm field, each written from that field's onFocusChanged.
    var isFocused by remember { mutableStateOf(false) }
    var isNameFocused by remember { mutableStateOf(false) }
    var isPhoneFocused by remember { mutableStateOf(false) }

    // Counts the resend timeout down once per second
    LaunchedEffect(countdown > 0) {
        // The effect key is countdown > 0, so each tick does not restart it. At 0 the key turns
        // false and the loop ends. A resend sets 59, the key turns true, and a fresh loop starts.
        // From 59 it takes 59 one-second ticks to reach 0.
        while (countdown > 0) {
            delay(1000L)
            countdown--
        }
    }

    // Remembered so the same source survives recomposition; together with indication = null, a tap
    // on the background shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Tapping outside the fields hides the keyboard
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) { keyboardController?.hide() }
    ) {
        // The 22dp spacing separates the form column, the spacer and the button box.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 30dp spacing applies to every child, including the red error lines, so each
            // error also sits 30dp from its field.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, top = 145.dp, end = 40.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    modifier = Modifier
                        .align(Alignment.Start),
                    text = stringResource(R.string.verify_sms_sending_label),
                    fontWeight = FontWeight.Bold,
                    fontSize = 20.sp,
                    color = colorResource(R.color.text_white),
                )

                // The label and the formatted phone number are joined with a single space.
                Text(
                    modifier = Modifier
                        .align(Alignment.Start),
                    text = stringResource(R.string.verify_sms_was_send_number) + " " +
                            DateFormatter.formatPhoneNumber(viewModel.phone),
                    fontSize = 14.sp,
                    color = colorResource(R.color.text_white)
                )

                // Each edit passes the text to onCodeChanged and always clears codeError.
                // validationError is cleared only when the new text is not blank, so erasing the
                // code keeps a "cannot be empty" error visible.
                TextField(
                    value = resetState.value.code,
                    onValueChange = {
                        viewModel.onCodeChanged(it)
                        viewModel.mutableUiState.update { currentState ->
                            currentState.copy(codeError = null)
                        }
                        if (!it.isBlank()) {
                            // Clearing validationError here means a length or empty error from the
                            // last confirm disappears as soon as the user types a non-blank code.
                            viewModel.mutableUiState.update { currentState ->
                                currentState.copy(validationError = null)
                            }
                        }
                    },
                    modifier = Modifier
                        .width(290.dp)
                        .onFocusChanged { focusState ->
                            if (!focusState.isFocused) {
                                // Losing focus clears both code errors, so an error set by the
                                // confirm button disappears once the user moves to another field.
                                viewModel.mutableUiState.update { currentState ->
                                    currentState.copy(validationError = null)
                                }
                                viewModel.mutableUiState.update { currentState ->
                                    currentState.copy(codeError = null)
                                }
                            }
                            // The flag is written after the errors are cleared and records both
                            // gaining and losing focus.
                            isFocused = focusState.isFocused
                        },
                    textStyle = TextStyle(
                        color = colorResource(R.color.text_white),
                        textAlign = TextAlign.Center
                    ),
                    placeholder = {
                        Text(text = stringResource(R.string.info_for_code))
                    },
                    isError = resetState.value.codeError != null || resetState.value.validationError != null,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Number
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = colorResource(R.color.accent),
                        unfocusedIndicatorColor = Color.Gray,
                        disabledIndicatorColor = Color.Gray,
                    ),
                )

                // codeError and validationError each get their own red line, so both can show at
                // once; the ?: "" fallback only satisfies the nullable type, because the value is
                // read again here.
                if (resetState.value.codeError != null) {
                    Text(
                        modifier = Modifier
                            .padding(start = dimensionResource(R.dimen.padding_base_side)),
                        text = resetState.value.codeError ?: "",
                        color = Color.Red,
                    )
                }

                // validationError is set only by validateInputs here, for an empty code or one
                // shorter than 4 characters.
                if (resetState.value.validationError != null) {
                    Text(
                        modifier = Modifier
                            .padding(start = dimensionResource(R.dimen.padding_base_side)),
                        text = resetState.value.validationError ?: "",
                        color = Color.Red,
                    )
                }

                // Typing passes the text to onPasswordChanged but clears no error; the length
                // error goes away only when the field loses focus or the next validation passes.
                TextField(
                    value = resetState.value.password,
                    onValueChange = { viewModel.onPasswordChanged(it) },
                    modifier = Modifier
                        .width(290.dp)
                        .onFocusChanged { focusState ->
                            if (!focusState.isFocused) {
                                // Leaving the new-password field clears its length error even if
                                // the password is still too short; it returns on the next confirm.
                                setPasswordMatchError(null)
                            }
                            isNameFocused = focusState.isFocused
                        },
                    textStyle = TextStyle(
                        color = colorResource(R.color.text_white),
                        textAlign = TextAlign.Center
                    ),
                    placeholder = {
                        Text(text = stringResource(R.string.new_password))
                    },
                    isError = passwordMatchError != null,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Password
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = colorResource(R.color.accent),
                        unfocusedIndicatorColor = Color.Gray,
                        disabledIndicatorColor = Color.Gray,
                    ),
                )

                // Shown only while the local length error is set.
                if (passwordMatchError != null) {
                    Text(
                        modifier = Modifier
                            .padding(start = dimensionResource(R.dimen.padding_base_side)),
                        text = passwordMatchError ?: "",
                        color = Color.Red,
                    )
                }

                // Typing passes the text to onConfirmPasswordChanged; the field's error state
                // follows the local mismatch error.
                TextField(
                    value = resetState.value.confirmPassword,
                    onValueChange = { viewModel.onConfirmPasswordChanged(it) },
                    modifier = Modifier
                        .width(290.dp)
                        .onFocusChanged { focusState ->
                            if (!focusState.isFocused) {
                                // Leaving the confirm field clears the mismatch error until the
                                // next confirm runs validateInputs again.
                                setOtpCodeError(null)
                            }
                            isPhoneFocused = focusState.isFocused
                        },
                    textStyle = TextStyle(
                        color = colorResource(R.color.text_white),
                        textAlign = TextAlign.Center
                    ),
                    placeholder = {
                        Text(text = stringResource(R.string.confirm_password))
                    },
                    isError = otpCodeError != null,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Password
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = colorResource(R.color.accent),
                        unfocusedIndicatorColor = Color.Gray,
                        disabledIndicatorColor = Color.Gray,
                    ),
                )

                // Shown only while the local mismatch error is set.
                if (otpCodeError != null) {
                    Text(
                        modifier = Modifier
                            .padding(start = dimensionResource(R.dimen.padding_base_side)),
                        text = otpCodeError ?: "",
                        color = Color.Red,
                    )
                }

                // The icon and button are grouped in a row so they stay vertically centred
                // together.
                if (isResendAvailable) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_reset_call),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(24.dp),
                            tint = colorResource(R.color.icon_color_secondary),
                        )
                        // The button is enabled only when the countdown is 0, and onClick repeats
                        // that check, so a tap while counting does nothing.
                        TextButton(
                            onClick = {
                                if (countdown == 0) {
                                    viewModel.resendSms(context = context)
                                    // Setting 59 turns the effect key back to true, which starts a
                                    // new countdown loop.
                                    countdown = 59
                                }
                            },
                            enabled = countdown == 0,
                        ) {
                            // While counting, the label, the remaining seconds and a unit word are
                            // joined with spaces. For example, a countdown of 42 reads as the
                            // resend label, then 42, then the second label. At 0 only the resend
                            // label is shown.
                            Text(
                                text = if (countdown == 0) {
                                    stringResource(R.string.resend_sms_label_button)
                                } else {
                                    stringResource(R.string.resend_sms_label_button) + " " + countdown + " " +
                                            stringResource(R.string.second_label_button)
                                },
                                color = colorResource(R.color.text_white),
                            )
                        }
                    }
                }
            }

            // The weight takes the leftover height of the outer column, which pushes the button
            // box down toward the bottom.
            Spacer(modifier = Modifier.weight(1f))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 10.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Cancel calls onBackClick directly and leaves the entered fields and errors
                    // untouched.
                    Button(
                        onClick = onBackClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent)),
                    ) {
                        Text(
                            text = stringResource(R.string.cancel_label_button),
                            fontSize = 16.sp,
                            color = colorResource(R.color.text_white),
                        )
                    }

                    // Each tap launches a coroutine in the remembered scope that defines and runs
                    // validateInputs, then requests the reset if it returns true.
                    Button(
                        onClick = {
                            coroutineScope.launch {

                                // Every check runs and updates its own error, so one tap can show
                                // code, length and mismatch errors together.
                                fun validateInputs(): Boolean {
                                    var isValid: Boolean
                                    // An empty or whitespace-only code sets the "cannot be empty"
                                    // error. A code of 4 or more characters clears the error.
                                    // Anything shorter, such as "12", sets the length error. No
                                    // upper limit is checked here.
                                    if (resetState.value.code.isBlank()) {
                                        viewModel.mutableUiState.update { currentState ->
                                            currentState.copy(validationError = context.getString(R.string.cannot_be_empty))
                                        }
                                        // Each code branch assigns isValid, so it always holds a
                                        // value before the password checks run.
                                        isValid = false
                                    } else if (resetState.value.code.length >= 4) {
                                        viewModel.mutableUiState.update { currentState ->
                                            currentState.copy(validationError = null)
                                        }
                                        // A valid code only sets isValid to true; the password
                                        // checks below can still turn it to false.
                                        isValid = true
                                    } else {
                                        viewModel.mutableUiState.update { currentState ->
                                            currentState.copy(validationError = context.getString(R.string.error_code_length))
                                        }
                                        // The code-length error is set and validation continues,
                                        // so the password errors are still shown on the same tap.
                                        isValid = false
                                    }

                                    // A password of exactly 6 characters passes; a shorter one
                                    // sets the length error and marks the input invalid without
                                    // returning, so the mismatch check still runs.
                                    if (resetState.value.password.length < 6) {
                                        setPasswordMatchError(context.getString(R.string.error_password_long))
                                        isValid = false
                                    } else setPasswordMatchError(null)

                                    // Mismatch is checked even when the password is too short, so
                                    // both password errors can show at once.
                                    if (resetState.value.password != resetState.value.confirmPassword) {
                                        setOtpCodeError(context.getString(R.string.passwords_dont_match))
                                        // Returning early skips nothing, because this is the last
                                        // check.
                                        return false
                                    } else setOtpCodeError(null)
                                    // For example, code "1234" with password and confirmation both
                                    // "secret1" passes every check and returns true. Code "12"
                                    // with "abc123" and "abc124" sets the length and mismatch
                                    // errors and returns false.
                                    return isValid
                                }
                                // The reset request is skipped unless every check passed.
                                if (validateInputs()) {
                                    // The confirm field's value is sent as the password; after
                                    // validation it equals the new-password field. The login value
                                    // comes from the view model, not from any field on this
                                    // screen.
                                    viewModel.resetPassword(
                                        context = context,
                                        code = resetState.value.code,
                                        password = resetState.value.confirmPassword,
                                        login = viewModel.login
                                    )
                                }
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent)),
                    ) {
                        Text(
                            text = stringResource(R.string.activate_label_button),
                            fontSize = 16.sp,
                            color = colorResource(R.color.text_white)
                        )
                    }
                }
            }
        }
    }
}
