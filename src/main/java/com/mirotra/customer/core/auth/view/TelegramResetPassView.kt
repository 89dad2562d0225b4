/*
 * Builds the password reset screen for a Telegram-based confirmation, in one of two flows chosen
 * by confirmationCheckType. Both flows show a heading, the formatted phone number and a button
 * that opens link in another app. In the code flow, the user enters a code, a new password and its
 * confirmation. Next checks them here and only then calls viewModel.resetPassword. In the NO_CODE
 * flow there are no fields: a spinner shows while the view model's confirmationInProgress is true,
 * and authView.onConfirmed fires once it drops back to false. Code errors live in the view model's
 * reset state, while the two password errors are local remembered state of this composable.
 */
package com.mirotra.customer.core.auth.view

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import authcallbacks.AuthCallbacks

import com.mirotra.customer.core.auth.viewModel.AuthViewModel
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.yumasoft.ypos.tilitesto.customer.R

import confirmation.ConfirmationCheckType

import g1.p1_2

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The lint suppression is here because the BoxWithConstraints content never reads maxWidth or the
 * other constraints of its scope. The link parameter feeds the unlabeled accent button, and both
 * back controls call onBackClick.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun TelegramResetPassView(
    viewModel: AuthViewModel,
    link: String,
    confirmationCheckType: ConfirmationCheckType,
    onBackClick: () -> Unit,
    authView: AuthCallbacks,
) {
    // This can be null when no software keyboard controller is available, which is why the
    // background tap uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Only NO_CODE counts as the phone flow. Every other check type shows the code and password
    // fields and the Next button instead of the progress row.
    val loginIsPhone = confirmationCheckType == ConfirmationCheckType.NO_CODE
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Despite its name, this mirrors viewModel.confirmationInProgress. It starts as false until
    // the LiveData delivers a value.
    val confirmationCodeSent by viewModel.confirmationInProgress.observeAsState(false)
    // Becomes true once confirmation has been seen in progress, so the start value alone does not
    // count as a finished confirmation.
    var confirmationStarted by remember { mutableStateOf(false) }
    // This writes state during composition. The flag is never reset here, so after one true value
    // it stays true for as long as this composable stays in composition.
    if (confirmationCodeSent) {
        confirmationStarted = true
    }
    // confirmationCodeError actually holds the new password's length error, and
    // confirmationPasswordError holds the mismatch error. Both are lost when the screen leaves
    // composition, unlike the code errors kept in the view model.
    var confirmationCodeError by remember { mutableStateOf<String?>(null) }
    var confirmationPasswordError by remember { mutableStateOf<String?>(null) }

    // This supplies code, password, passwordConfirm, codeError and passwordError. Reads inside
    // validateFields and the Next handler take the value current at the time of the read.
    val uiState by viewModel.resetPasswordState.collectAsState()
    val checkedState = remember { mutableStateOf(false) }

    val focusedPass = remember { mutableStateOf(false) }
    val focusedPassConf = remember { mutableStateOf(false) }

    // Checks the code and both passwords, shows the errors and returns true when all are valid.
    fun validateFields(): Boolean {
        // Only the code check can set this to true. The two password checks can only lower it to
        // false, so a true result needs all three checks to pass.
        var isValid: Boolean
        // isBlank also catches whitespace-only input: a code of "  " gets cannot_be_empty rather
        // than the length error.
        if (uiState.code.isBlank()) {
            viewModel.mutableResetPasswordState.update { state ->
                state.copy(codeError = context.getString(R.string.cannot_be_empty))
            }
            isValid = false
        } else if (uiState.code.length >= 4) {
            viewModel.mutableResetPasswordState.update { state -> state.copy(codeError = null) }
            isValid = true
        } else {
            viewModel.mutableResetPasswordState.update { state ->
                state.copy(codeError = context.getString(R.string.error_code_length))
            }
            isValid = false
        }
        // This covers the new password field only. For example, "abc12" has 5 characters and
        // fails, while "abc123" passes.
        if (uiState.password.length < 6) {
            confirmationCodeError = context.getString(R.string.error_password_long)
            isValid = false
        } else {
            confirmationCodeError = null
        }
        // The comparison is exact and case-sensitive. Two empty strings match here, but they
        // already failed the length check above.
        if (uiState.password != uiState.passwordConfirm) {
            confirmationPasswordError = context.getString(R.string.passwords_dont_match)
            isValid = false
        } else {
            confirmationPasswordError = null
        }
        // There is no early return, so a single tap on Next sets every applicable error at once.
        return isValid
    }

    // Tapping any empty area of the screen hides the keyboard. With indication set to null the tap
    // shows no ripple, and the remembered interaction source keeps one instance across
    // recompositions.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                keyboardController?.hide()
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(22.dp)
        ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(22.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.verify_telegram_label_code_from_tg),
                    modifier = Modifier.align(Alignment.Start),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.text_white)
                )

                // The label and the number are joined with a single space. The number comes from
                // DateFormatter.formatPhone applied to viewModel.phone.
                Text(
                    text = stringResource(id = R.string.telephone_number_label) + " " + DateFormatter.formatPhone(viewModel.phone),
                    modifier = Modifier.align(Alignment.Start),
                    color = colorResource(id = R.color.text_white)
                )

                // This button opens the given link with ACTION_VIEW. It has no label content. If
                // no activity can handle the URI, the tap does nothing.
                Button(
                    onClick = {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                    },
                    Modifier
                        .width(290.dp)
                        .height(50.dp)
                        .clip(RoundedCornerShape(31.dp)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.accent)),
                ) {}

                // Everything inside this block is the code flow: the code, new password and
                // confirmation fields, each followed by its error text.
                if (!loginIsPhone) {
                    OutlinedTextField(
                        value = uiState.code,
                        onValueChange = {
                            viewModel.onCodeChange(it)
                            viewModel.mutableResetPasswordState.update { state -> state.copy(passwordError = null) }
                            if (it.isNotBlank()) {
                                // Any edit clears passwordError, but codeError is cleared only for
                                // non-blank input. Erasing the field therefore keeps a "cannot be
                                // empty" message visible.
                                viewModel.mutableResetPasswordState.update { state -> state.copy(codeError = null) }
                            }
                        },
                        Modifier
                            .width(290.dp)
                            .onFocusChanged { focus ->
                                if (!focus.isFocused) {
                                    // Leaving the code field clears both view-model errors.
                                    // Messages raised by Next or by the view model disappear as
                                    // soon as focus moves away.
                                    viewModel.mutableResetPasswordState.update { state -> state.copy(codeError = null) }
                                    viewModel.mutableResetPasswordState.update { state -> state.copy(passwordError = null) }
                                }
                                // This records whether the code field currently has focus.
                                checkedState.value = focus.isFocused
                            },
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.text_white),
                            textAlign = TextAlign.Center
                        ),
                        placeholder = { Text(text = stringResource(id = R.string.confirmation_code_hint)) },
                        singleLine = true,
                        isError = uiState.codeError != null || uiState.passwordError != null,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Number
                        ),
                        shape = RoundedCornerShape(0.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = p1_2.b.f(),
                            focusedBorderColor = colorResource(id = R.color.accent),
                            unfocusedBorderColor = p1_2.b.c(),
                            disabledBorderColor = p1_2.b.c()
                        ),
                    )
                    // The code field is marked as an error when either codeError or passwordError
                    // is set. Each message gets its own text below the field.
                    if (uiState.codeError != null) {
                        Text(
                            text = uiState.codeError ?: "",
                            color = p1_2.b.e(),
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.padding_base_side)
                                )
                        )
                    }

                    // passwordError is cleared in this file but only ever set elsewhere. It
                    // appears under the code field, not under the password fields.
                    if (uiState.passwordError != null) {
                        Text(
                            text = uiState.passwordError ?: "",
                            color = p1_2.b.e(),
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.padding_base_side)
                                )
                        )
                    }

                    // Typing here does not clear the length error. It goes away only when this
                    // field loses focus or the next validation passes.
                    OutlinedTextField(
                        value = uiState.password,
                        onValueChange = { viewModel.onPasswordChange(it) },
                        Modifier
                            .width(290.dp)
                            .onFocusChanged { focus ->
                                if (!focus.isFocused) {
                                    // Leaving the new password field clears its length error, even
                                    // if the password is still too short.
                                    confirmationCodeError = null
                                }
                                focusedPass.value = focus.isFocused
                            },
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.text_white),
                            textAlign = TextAlign.Center
                        ),
                        placeholder = { Text(text = stringResource(id = R.string.new_password_hint)) },
                        singleLine = true,
                        isError = confirmationCodeError != null,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Password
                        ),
                        shape = RoundedCornerShape(0.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = p1_2.b.f(),
                            focusedBorderColor = colorResource(id = R.color.accent),
                            unfocusedBorderColor = p1_2.b.c(),
                            disabledBorderColor = p1_2.b.c()
                        ),
                    )
                    // This text appears only after validateFields has set the length error.
                    if (confirmationCodeError != null) {
                        Text(
                            text = confirmationCodeError ?: "",
                            color = p1_2.b.e(),
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.padding_base_side)
                                )
                        )
                    }

                    // Like the field above, the mismatch error stays while typing. It is removed
                    // only on focus loss or by a passing validation.
                    OutlinedTextField(
                        value = uiState.passwordConfirm,
                        onValueChange = { viewModel.onPasswordConfirmChange(it) },
                        Modifier
                            .width(290.dp)
                            .onFocusChanged { focus ->
                                if (!focus.isFocused) {
                                    // Leaving the confirmation field clears the mismatch error
                                    // whether or not the two passwords now match.
                                    confirmationPasswordError = null
                                }
                                focusedPassConf.value = focus.isFocused
                            },
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.text_white),
                            textAlign = TextAlign.Center
                        ),
                        placeholder = { Text(text = stringResource(id = R.string.confirm_password_hint)) },
                        singleLine = true,
                        isError = confirmationPasswordError != null,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Password
                        ),
                        shape = RoundedCornerShape(0.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = p1_2.b.f(),
                            focusedBorderColor = colorResource(id = R.color.accent),
                            unfocusedBorderColor = p1_2.b.c(),
                            disabledBorderColor = p1_2.b.c()
                        ),
                    )
                    // This text appears only after validateFields has found the two passwords
                    // different.
                    if (confirmationPasswordError != null) {
                        Text(
                            text = confirmationPasswordError ?: "",
                            color = p1_2.b.e(),
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(id = R.dimen.padding_base_side)
                                )
                        )
                    }
                }

                // This inline back link appears in both flows, but only when the view model lists
                // more than one confirmation check type. It calls the same onBackClick as the
                // bottom Back button.
                if (viewModel.confirmationCheckTypes.size > 1) {
                    TextButton(
                        onClick = { onBackClick() },
                    ) {
                        Text(
                            stringResource(id = R.string.general_back),
                            color = colorResource(id = R.color.text_white),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            textAlign = TextAlign.Center
                        )
                    }
                }

                if (loginIsPhone) {
                    // The row is visible only while confirmationInProgress is true. It vanishes as
                    // soon as the value turns false, which is also the moment onConfirmed fires
                    // below.
                    if (confirmationCodeSent) {
                        Row(
                            modifier = Modifier
                                .padding(top = 16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                color = colorResource(id = R.color.accent)
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                color = colorResource(id = R.color.text_white),
                                text = stringResource(id = R.string.confirmation_status_label)
                            )
                        }
                    }
                }
            }

            // The weighted spacer takes the height left over between the field column and the
            // bottom button row.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding()
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                contentAlignment = Alignment.BottomCenter,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Back is always shown and fills the whole row in the NO_CODE flow. In the
                    // code flow it shares the row equally with Next because both buttons have
                    // weight 1.
                    Button(
                        modifier = Modifier
                            .padding()
                            .weight(1f)
                            .height(48.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        onClick = onBackClick,
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.accent)),
                    ) {
                        Text(
                            text = stringResource(id = R.string.general_back),
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    }
                    // Next exists only in the code flow, because the NO_CODE flow finishes through
                    // the confirmation callback instead.
                    if (!loginIsPhone) {
                        Button(
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .weight(1f)
                                .height(48.dp)
                                .clip(RoundedCornerShape(24.dp)),
                            onClick = {
                                scope.launch {
                                    // If any check fails, the errors are shown and no request is
                                    // made. On success, passwordConfirm is sent as the new
                                    // password, which by then equals password, together with the
                                    // view model's login.
                                    if (validateFields()) {
                                        viewModel.resetPassword(
                                            context,
                                            uiState.code,
                                            uiState.passwordConfirm,
                                            viewModel.login
                                        )
                                    }
                                }
                            },
                            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.accent)),
                        ) {
                            Text(
                                text = stringResource(id = R.string.general_next),
                                modifier = Modifier.align(Alignment.CenterVertically)
                            )
                        }
                    }
                }
            }
        }
    }
    // In the NO_CODE flow there is no code to enter. Once confirmationInProgress has been true and
    // is false again, the screen reports confirmation through the callback.
    if (loginIsPhone && confirmationStarted && !confirmationCodeSent) {
        // Keying on Unit makes the effect run once each time it enters composition. If
        // confirmationInProgress becomes true again, the if drops the effect, and the next false
        // adds it back and calls onConfirmed again.
        LaunchedEffect(Unit) {
            authView.onConfirmed()
        }
    }
}
