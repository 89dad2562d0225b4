/*
 * Builds a Compose screen for resetting a password with a code delivered by phone call, plus two
 * password fields and Back and confirm buttons. The code text and its errors live in the shared
 * AuthViewModel state: the screen reads that state through collectAsState and writes it back with
 * mutableUiState.update. Password errors and the three countdowns are local remembered state. The
 * countdowns gate the repeat call, send SMS and resend SMS buttons, and which buttons appear
 * depends on whether the view model's confirmationTypes contains an SMS item. The confirm button
 * validates the form locally and only then asks the view model to reset the password.
 */
package com.mirotra.customer.core.auth.view

import android.annotation.SuppressLint
import androidx.compose.foundation.border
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
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.auth.viewModel.AuthViewModel
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.yumasoft.ypos.tilitesto.customer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The lint suppression covers the BoxWithConstraints below, whose content never reads its
 * constraints.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun PhoneCallCodeResetPassView(
    viewModel: AuthViewModel,
    onBackClick: () -> Unit,
    onContinue: () -> Unit
) {
    // The controller can be null, which is why the background tap handler calls hide() through a
    // safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Used to resolve error strings in isFormValid and passed to each view model request.
    val context = LocalContext.current

    // Scope tied to this composition; the confirm button runs validation and resetPassword in it,
    // so that work is cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Each countdown starts at 59 and drops by one per second to 0. Its button is enabled only at
    // 0, so the first repeat call is possible about 59 seconds after the screen appears.
    var repeatCallCountdown by remember { mutableStateOf(59) }
    var sendSmsCountdown by remember { mutableStateOf(59) }
    // Counts only while the resend row is visible, and goes back to 59 after each resend.
    var resendCountdown by remember { mutableStateOf(59) }

    // The repeat call row is shown from the start. In SMS mode its tap hides it, and nothing here
    // shows it again.
    var repeatCallEnabled by remember { mutableStateOf(true) }
    // The send SMS row appears after a repeat call in SMS mode. The resend row then replaces it
    // once the first SMS is sent.
    var sendSmsVisible by remember { mutableStateOf(false) }
    var resendSmsVisible by remember { mutableStateOf(false) }

    // СМС доступно среди способов подтверждения
    val isFlashCall = viewModel.confirmationTypes.any { it == ConfirmationTypeItem(ConfirmationTypeEnum.SMS) }

    // Password errors are kept locally, not in the view model. isFormValid sets them, and losing
    // focus on the matching field clears them.
    val passwordError = remember { mutableStateOf<String?>(null) }
    val confirmPasswordError = remember { mutableStateOf<String?>(null) }

    // Recomposes on every view model state change. The code, both passwords, codeError and
    // validationError are all read from here.
    val uiState by viewModel.uiState.collectAsState()

    // Updated by each field's onFocusChanged with its current focus.
    var codeFocused by remember { mutableStateOf(false) }
    var passwordFocused by remember { mutableStateOf(false) }
    var confirmFocused by remember { mutableStateOf(false) }

    // Таймер повторного звонка; без СМС кнопка повтора снова показывается по его окончании
    LaunchedEffect(repeatCallCountdown, isFlashCall) {
        // In SMS mode the loop only counts down to 0, leaving the row's visibility as it is.
        if (isFlashCall) {
            while (repeatCallCountdown > 0) {
                delay(1000)
                // The countdown is a key of this effect, so each decrement makes Compose cancel
                // the running loop and start a fresh one that waits another second. The value
                // still falls by one per second, for example from 59 to 0 in about 59 seconds.
                repeatCallCountdown--
            }
        } else {
            while (repeatCallCountdown > 0) {
                delay(1000)
                repeatCallCountdown--
            }
            // Keeps the row shown once the count reaches 0. In this mode the tap handler also sets
            // repeatCallEnabled to !isFlashCall, which is true, so the row stays across repeated
            // calls.
            repeatCallEnabled = true
        }
    }

    // Таймер для повторной отправки СМС
    LaunchedEffect(resendSmsVisible, resendCountdown) {
        // Keyed on visibility and count, so counting starts when the resend row first appears.
        // resendCountdown is still 59 at that moment because nothing touches it before then.
        // Counting restarts when a tap sets it back to 59, and a hidden row leaves the count where
        // it is.
        if (resendSmsVisible && resendCountdown > 0) {
            while (resendCountdown > 0) {
                delay(1000)
                resendCountdown--
            }
        }
    }

    // Запускаем таймер для "Отправить СМС"
    LaunchedEffect(sendSmsVisible) {
        // Keyed only on visibility. Nothing here sets sendSmsCountdown back to 59, so this
        // countdown starts from 59 only the first time the send SMS row appears.
        if (sendSmsVisible) {
            while (sendSmsCountdown > 0) {
                delay(1000)
                sendSmsCountdown--
            }
        }
    }

    // Runs every check without stopping early, so all errors show at once. Code errors go into the
    // view model state and password errors into local state. For example, code "12", password
    // "abcde" and confirmation "abcdf" produce all three errors and return false, while "1234",
    // "abcdef" and "abcdef" clear them and return true.
    fun isFormValid(): Boolean {
        var isValid = true

        if (uiState.code.isBlank()) {
            viewModel.mutableUiState.update { it.copy(codeError = context.getString(R.string.cannot_be_empty)) }
            isValid = false
        } else if (uiState.code.length < 4) {
            viewModel.mutableUiState.update { it.copy(codeError = context.getString(R.string.error_code_length)) }
            isValid = false
        } else {
            viewModel.mutableUiState.update { it.copy(codeError = null) }
        }

        // A 5-character password fails; 6 or more passes.
        if (uiState.password.length < 6) {
            passwordError.value = context.getString(R.string.error_password_long)
            isValid = false
        } else {
            passwordError.value = null
        }


        // Exact string comparison, checked even when the password is too short, so both password
        // errors can show together.
        if (uiState.password != uiState.confirmPassword) {
            confirmPasswordError.value = context.getString(R.string.passwords_dont_match)
            isValid = false
        } else {
            confirmPasswordError.value = null
        }
        return isValid
    }

    // Remembered so it persists across recompositions. Together with indication = null it gives
    // the background tap no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Нажатие мимо полей скрывает клавиатуру
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) { keyboardController?.hide() }
    ) {
        // Stacks the form column, a weighted spacer and the button row, 22 dp apart.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, top = 60.dp, end = 40.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.flash_call_label),
                    modifier = Modifier.align(Alignment.Start),
                    color = colorResource(R.color.text_white),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.flash_call_example_label) + " +7 \u0425\u0425\u0425 \u0425\u0425\u0425",
                        modifier = Modifier.padding(end = 4.dp),
                        color = colorResource(R.color.text_white)
                    )
                    // Bordered box fixed at 54 by 30 dp with its sample text centred inside.
                    Box(
                        modifier = Modifier
                            .border(2.dp, Color(0xFFF6BB15), RoundedCornerShape(15.dp))
                            .width(54.dp)
                            .height(30.dp)
                    ) {
                        Text(
                            text = "12 34",
                            modifier = Modifier.align(Alignment.Center),
                            color = colorResource(R.color.text_white)
                        )
                    }
                }

                Text(
                    text = stringResource(R.string.flash_call_label_answer_phone),
                    modifier = Modifier.align(Alignment.Start),
                    color = colorResource(R.color.text_white)
                )

                // The phone number comes from viewModel.phone, formatted by
                // DateFormatter.formatPhone.
                Text(
                    text = stringResource(R.string.flash_call_label_call_phone) + " " + DateFormatter.formatPhone(viewModel.phone),
                    modifier = Modifier.align(Alignment.Start),
                    color = colorResource(R.color.text_white)
                )

                // Typing forwards to onCodeChange and always clears validationError. codeError is
                // cleared only for non-blank text, so emptying the field keeps a cannot_be_empty
                // message.
                OutlinedTextField(
                    value = uiState.code,
                    onValueChange = {
                        viewModel.onCodeChange(it)
                        viewModel.mutableUiState.update { state -> state.copy(validationError = null) }
                        if (it.isNotBlank()) {
                            viewModel.mutableUiState.update { state -> state.copy(codeError = null) }
                        }
                    },
                    modifier = Modifier
                        .width(290.dp)
                        .onFocusChanged { focusState ->
                            if (!focusState.isFocused) {
                                // Losing focus clears both code errors. isError and the red texts
                                // below read these fields, so they disappear too.
                                viewModel.mutableUiState.update { it.copy(codeError = null) }
                                viewModel.mutableUiState.update { it.copy(validationError = null) }
                            }
                            codeFocused = focusState.isFocused
                        },
                    textStyle = TextStyle(
                        color = colorResource(R.color.text_white),
                        textAlign = TextAlign.Center
                    ),
                    placeholder = { Text(stringResource(R.string.reset_pass_hint)) },
                    isError = uiState.validationError != null || uiState.codeError != null,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Number
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedBorderColor = colorResource(R.color.accent),
                        unfocusedBorderColor = Color.Gray,
                        disabledBorderColor = Color.Gray
                    )
                )

                // validationError is only cleared on this screen; other code must set it. It and
                // codeError can show stacked.
                if (uiState.validationError != null) {
                    Text(
                        text = uiState.validationError ?: "",
                        modifier = Modifier
                            .padding(start = dimensionResource(R.dimen.padding_base_side)),
                        color = Color.Red
                    )
                }

                if (uiState.codeError != null) {
                    Text(
                        text = uiState.codeError ?: "",
                        modifier = Modifier
                            .padding(start = dimensionResource(R.dimen.padding_base_side)),
                        color = Color.Red
                    )
                }

                // Повторный звонок
                if (repeatCallEnabled) {
                    // The icon and button row appear only while repeatCallEnabled is true.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.ic_reset_call),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(24.dp),
                            tint = colorResource(R.color.icon_color_secondary)
                        )
                        TextButton(
                            onClick = {
                                if (repeatCallCountdown == 0) {
                                    // Repeats the enabled check. In SMS mode the row hides and the
                                    // send SMS row appears, which starts its countdown. Otherwise
                                    // the row stays visible.
                                    repeatCallEnabled = !isFlashCall
                                    sendSmsVisible = isFlashCall
                                    // Passes false to setSmsSelected before requesting the flash
                                    // call.
                                    viewModel.setSmsSelected(false)
                                    viewModel.requestFlashCall(context)
                                    // Сбросить таймер
                                    if (!isFlashCall)
                                        // Setting 59 changes the timer effect's key and restarts
                                        // the countdown. In SMS mode the count stays at 0 because
                                        // the row is hidden.
                                        repeatCallCountdown = 59
                                }
                            },
                            enabled = repeatCallCountdown == 0
                        ) {
                            // While counting, the label shows the remaining seconds, for example
                            // the button label, then 42, then the seconds label.
                            val text = if (repeatCallCountdown == 0) {
                                stringResource(R.string.repeat_call_button_label)
                            } else {
                                "${stringResource(R.string.repeat_call_button_label)} $repeatCallCountdown ${stringResource(R.string.second_label_button)}"
                            }
                            Text(text = text, color = colorResource(R.color.text_white))
                        }
                    }
                }

                // The whole SMS block shows only when confirmationTypes contains an SMS item.
                if (isFlashCall) {
                    // Отправить СМС
                    if (sendSmsVisible) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(R.drawable.ic_reset_call),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .size(24.dp),
                                tint = colorResource(R.color.icon_color_secondary)
                            )
                            TextButton(
                                onClick = {
                                    if (sendSmsCountdown == 0) {
                                        // After the SMS is requested, the send row gives way to
                                        // the resend row, whose 59-second countdown then begins.
                                        viewModel.sendSmsCode(context)
                                        sendSmsVisible = false
                                        resendSmsVisible = true
                                    }
                                },
                                enabled = sendSmsCountdown == 0
                            ) {
                                val text = if (sendSmsCountdown == 0) {
                                    stringResource(R.string.send_sms_label_button)
                                } else {
                                    "${stringResource(R.string.send_sms_label_button)} $sendSmsCountdown ${stringResource(R.string.second_label_button)}"
                                }
                                Text(text = text, color = colorResource(R.color.text_white))
                            }
                        }
                    }

                    // Отправить СМС повторно
                    if (resendSmsVisible) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(R.drawable.ic_reset_call),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .size(24.dp),
                                tint = colorResource(R.color.icon_color_secondary)
                            )
                            TextButton(
                                onClick = {
                                    if (resendCountdown == 0) {
                                        viewModel.sendSmsCode(context)
                                        // Setting 59 changes a key of the resend effect, starting
                                        // another 59-second wait before the next resend.
                                        resendCountdown = 59
                                    }
                                },
                                enabled = resendCountdown == 0
                            ) {
                                val text = if (resendCountdown == 0) {
                                    stringResource(R.string.resend_sms_label_button)
                                } else {
                                    "${stringResource(R.string.resend_sms_label_button)} $resendCountdown ${stringResource(R.string.second_label_button)}"
                                }
                                Text(text = text, color = colorResource(R.color.text_white))
                            }
                        }
                    }
                }

                // The value lives in the view model and the error locally.
                // PasswordVisualTransformation masks the input, and losing focus clears any error.
                OutlinedTextField(
                    value = uiState.password,
                    onValueChange = { viewModel.onPasswordChange(it) },
                    modifier = Modifier
                        .width(290.dp)
                        .onFocusChanged { focusState ->
                            if (!focusState.isFocused) {
                                passwordError.value = null
                            }
                            passwordFocused = focusState.isFocused
                        },
                    textStyle = TextStyle(
                        color = colorResource(R.color.text_white),
                        textAlign = TextAlign.Center
                    ),
                    placeholder = { Text(stringResource(R.string.register_hint_password)) },
                    isError = passwordError.value != null,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Password
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedBorderColor = colorResource(R.color.accent),
                        unfocusedBorderColor = Color.Gray,
                        disabledBorderColor = Color.Gray
                    )
                )

                // Shown only after isFormValid has set the error, until the field loses focus.
                if (passwordError.value != null) {
                    Text(
                        text = passwordError.value ?: "",
                        modifier = Modifier
                            .padding(start = dimensionResource(R.dimen.padding_base_side)),
                        color = Color.Red
                    )
                }

                // Same setup as the password field, bound to confirmPassword and its own local
                // error.
                OutlinedTextField(
                    value = uiState.confirmPassword,
                    onValueChange = { viewModel.onConfirmPasswordChange(it) },
                    modifier = Modifier
                        .width(290.dp)
                        .onFocusChanged { focusState ->
                            if (!focusState.isFocused) {
                                confirmPasswordError.value = null
                            }
                            confirmFocused = focusState.isFocused
                        },
                    textStyle = TextStyle(
                        color = colorResource(R.color.text_white),
                        textAlign = TextAlign.Center
                    ),
                    placeholder = { Text(stringResource(R.string.register_hint_password_again)) },
                    isError = confirmPasswordError.value != null,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Password
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedBorderColor = colorResource(R.color.accent),
                        unfocusedBorderColor = Color.Gray,
                        disabledBorderColor = Color.Gray
                    )
                )

                // Shown only after isFormValid finds a mismatch, until the field loses focus.
                if (confirmPasswordError.value != null) {
                    Text(
                        text = confirmPasswordError.value ?: "",
                        modifier = Modifier
                            .padding(start = dimensionResource(R.dimen.padding_base_side)),
                        color = Color.Red
                    )
                }
            }

            // The weighted spacer takes the column height left after the form, placing the button
            // row after that space.
            Spacer(modifier = Modifier.weight(1f))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 10.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Back simply calls the caller's onBackClick, without validation or any view
                    // model call.
                    Button(
                        onClick = onBackClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent))
                    ) {
                        Text(stringResource(R.string.back))
                    }

                    Button(
                        onClick = {
                            scope.launch {
                                // On failure the errors are displayed and no request is sent. On
                                // success confirmPassword equals password, and it is passed along
                                // with viewModel.login.
                                if (isFormValid()) {
                                    viewModel.resetPassword(
                                        context,
                                        uiState.code,
                                        uiState.confirmPassword,
                                        viewModel.login
                                    )
                                }
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent))
                    ) {
                        Text(stringResource(R.string.rp_action))
                    }
                }
            }
        }
    }
}
