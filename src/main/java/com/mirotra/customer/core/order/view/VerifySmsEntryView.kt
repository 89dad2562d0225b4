/*
 * Shows the screen where the user enters the code sent to their phone by SMS, with a timed resend
 * option and back and next buttons. The form state is read from the view model's UI state flow,
 * and every error change goes back through the same view model's mutable state, so the field and
 * error texts recompose whenever it emits. Typing passes through `onCodeChange` and clears errors.
 * The next button first runs `validateCode`, which records any code error. Only when it passes is
 * `verifyCode` called, and its Boolean result is forwarded to `onContinueClick`.
 */
package com.mirotra.customer.core.order.view

import android.annotation.SuppressLint
import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mirotra.customer.core.auth.viewModel.ResetPasswordUiState
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.mirotra.customer.core.order.viewModel.PhoneVerificationViewModel
import com.yumasoft.ypos.tilitesto.customer.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The content lambda never reads the constraints scope that `BoxWithConstraints` provides, so the
 * lint warning for that is suppressed.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")

@Composable
fun VerifySmsEntryView(onContinueClick: (Boolean) -> Unit, viewModel: PhoneVerificationViewModel, onBackClick: () -> Unit) {
    // Nullable because a keyboard controller is not always available, hence the safe call when
    // hiding the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // Coroutines launched from this scope are cancelled when the screen leaves composition, so a
    // pending verification started by the next button does not outlive the screen.
    val scope = rememberCoroutineScope()
    // The resend button stays disabled while this is above zero, so the first resend is possible
    // only after about 59 seconds.
    var countdown by remember { mutableStateOf(59) }
    var isResetVisible by remember { mutableStateOf(true) }
    // Each new emission of the view model's UI state recomposes the field and the error texts
    // below.
    val formState by viewModel.getUiState().collectAsState()
    var onFocus by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    // Ticks the resend timer down once per second until it reaches zero
    LaunchedEffect(countdown > 0) {
        // The effect is keyed on `countdown > 0`, not on the number itself, so it is not restarted
        // on every tick. When the count reaches 0 the key flips to false and the loop ends. When a
        // resend sets it back to 59, the key flips to true and a new effect starts ticking again.
        while (countdown > 0) {
            // Suspends without blocking, and is cancelled along with the effect if the screen is
            // disposed mid-count.
            delay(1000)
            countdown--
        }
    }
    // Tapping anywhere outside the controls hides the soft keyboard; a null indication means the
    // tap shows no ripple.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() }
            ) {
                keyboardController?.hide()
            }
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(22.dp),
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(scrollState),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(top = 145.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(30.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.verify_sms_sending_label),
                    fontSize = 20.sp,
                    color = colorResource(R.color.text_white),
                    fontWeight = FontWeight.Black,
                    modifier = Modifier.align(alignment = Alignment.Start)
                )

                Text(
                    text = "${stringResource(id = R.string.verify_sms_was_send_number)} ${DateFormatter.formatPhoneNumber(viewModel.getPhoneNumber())}",
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.text_white),
                    modifier = Modifier.align(alignment = Alignment.Start)
                )

                // The field is controlled: its text always comes from `formState.code`, so typed
                // characters appear only after `onCodeChange` updates the view model state.
                formState.code.let { it1 ->
                    TextField(
                        modifier = Modifier
                            .width(290.dp)
                            .onFocusChanged {
                                // Leaving the field clears both error messages, so the red texts
                                // below vanish as soon as focus moves elsewhere, even if the code
                                // is still invalid.
                                if(!it.isFocused) {
                                    viewModel.getMutableUiState().update { state ->
                                        state.copy(codeError = null)
                                    }
                                    viewModel.getMutableUiState().update { state ->
                                        state.copy(validationError = null)
                                    }
                                }
                                onFocus = it.isFocused
                            },
                        value = it1,
                        onValueChange = {
                            viewModel.onCodeChange(it)
                            viewModel.getMutableUiState().update { state ->
                                state.copy(validationError = null)
                            }
                            if (it.isNotBlank()) {
                                // The code error is cleared only for non-blank input. Deleting
                                // back to an empty field therefore keeps a "cannot be empty"
                                // message visible, while the validation error is cleared on every
                                // change.
                                viewModel.getMutableUiState().update { state ->
                                    state.copy(codeError = null)
                                }
                            }
                        },
                        shape = RoundedCornerShape(0.dp),
                        textStyle = TextStyle(
                            color = colorResource(R.color.text_white),
                            textAlign = TextAlign.Center
                        ),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedIndicatorColor = colorResource(id = R.color.accent),
                            unfocusedIndicatorColor = Color.Gray,
                            disabledIndicatorColor = Color.Gray,
                        ),
                        placeholder = {},
                        isError = formState.validationError != null || formState.codeError != null,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Number
                        ),
                        singleLine = true,
                    )
                }
                // This error is not set anywhere on this screen; it is shown whenever the view
                // model's state carries one.
                if(formState.validationError != null)
                Text(
                    text = formState.validationError ?: "",
                    color = Color.Red,
                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_base_side)),
                )
                // Filled by `validateCode` when the next button is pressed with a blank or
                // too-short code.
                if(formState.codeError != null)
                    Text(
                        text = formState.codeError ?: "",
                        color = Color.Red,
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_base_side)),
                    )
                if (isResetVisible) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_reset_call),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(24.dp),
                            tint = colorResource(id = R.color.icon_color_secondary)
                        )
                        // While counting, the label shows the remaining seconds: with `countdown`
                        // at 12 it reads the resend label, then 12, then the seconds label. At 0
                        // only the resend label is shown and the button becomes enabled.
                        TextButton(
                            onClick = {
                                // Resending is only possible once the timer has run out
                                if(countdown == 0) {
                                    // Resends to the same number shown in the header text above.
                                    viewModel.resendSms(viewModel.getPhoneNumber(), context)
                                    // Resetting to 59 flips the timer effect's key back to true,
                                    // which starts a new one-second countdown and disables the
                                    // button again.
                                    countdown = 59
                                }
                            },
                            enabled = countdown == 0,
                            content = {
                                Text(
                                    text = if (countdown == 0) stringResource(id = R.string.resend_sms_label_button) else "${stringResource(
                                        id = R.string.resend_sms_label_button
                                    )} $countdown ${stringResource(id = R.string.second_label_button)}",
                                    color = colorResource(id = R.color.text_white),
                                )
                            },
                        )}
                }
            }

            // The weighted spacer takes up the leftover height in the column, pushing the button
            // row towards the bottom.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 10.dp),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Going back only calls the supplied callback and leaves the entered code and
                    // errors in the view model state unchanged.
                    Button(
                        onClick = onBackClick,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.accent)
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_back),
                                contentDescription = null
                            )
                        }
                    )
                    Button(
                        onClick = {
                            scope.launch {
                                // Uses the `formState` from the latest composition, so the code
                                // checked is the one currently displayed. `verifyCode` runs only
                                // when validation succeeds, and its Boolean outcome is passed
                                // straight to `onContinueClick`.
                                if(validateCode(viewModel, formState, context))
                                    viewModel.verifyCode(context, formState.code) { onContinueClick(it) }
                            }
                        },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.accent)
                        ),
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_next),
                                contentDescription = null
                            )
                        }
                    )
                }
            }
        }
    }
}

// Checks the entered code and stores the outcome as the form's code error
private fun validateCode(
    viewModel: PhoneVerificationViewModel,
    formState: ResetPasswordUiState,
    context: Context
): Boolean {
    // The blank check comes first so that an empty or whitespace-only entry reports "cannot be
    // empty" rather than a length error. For example, "  " is blank and stops here.
    if (formState.code.isBlank()) {
        viewModel.getMutableUiState().update { state ->
            state.copy(codeError = context.getString(R.string.cannot_be_empty))
        }
        return false
    }
    // Only a minimum length is enforced: "123" fails and "1234" passes. There is no upper limit or
    // digit check here, and the numeric keyboard type only affects which keyboard is offered.
    if (formState.code.length < 4) {
        viewModel.getMutableUiState().update { state ->
            state.copy(codeError = context.getString(R.string.error_code_length))
        }
        return false
    }
    // Clears any error left from an earlier failed attempt before reporting success, so the red
    // text disappears when verification starts.
    viewModel.getMutableUiState().update { state ->
        state.copy(codeError = null)
    }
    return true
}
