/*
 * Renders the Telegram verification step of an order's phone confirmation as a Compose screen,
 * switching between two modes by the confirmation check type. In the no-code mode it offers a
 * button that opens the bot link. It shows a progress row while the view model reports it is still
 * waiting, and closes itself through closeView once that flag turns false. In the other mode it
 * adds a four-digit code field with local length validation and a second action button. On
 * entering composition it starts the view model's confirmation check for the current request id,
 * and on leaving it unsubscribes the view model's confirmation subscription.
 */
package com.mirotra.customer.core.order.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mirotra.customer.core.common.helpers.DateFormatter
import com.mirotra.customer.core.order.viewModel.PhoneVerificationViewModel
import com.yumasoft.ypos.tilitesto.customer.R

import confirmation.ConfirmationCheckType

/**
 * Emits two sibling blocks directly into the caller's layout: a centred column with labels and
 * inputs, and a row of action buttons, both shaped by the same mode flag.
 */
@Composable
internal fun VerifyTelegramView(
    viewModel: PhoneVerificationViewModel,
    link: String,
    confirmationCheckType: ConfirmationCheckType,
    onBackClick: () -> Unit,
    closeView: () -> Unit,
) {
    // True only for NO_CODE; every other check type shows the code field and the second button
    // instead of the progress row and the automatic close.
    val isTelegramEnabled = confirmationCheckType == ConfirmationCheckType.NO_CODE
    val context = LocalContext.current
    // Code text and error flag are held with remember, so they survive recomposition but start
    // over as an empty code with no error whenever this view re-enters composition.
    val codeText = remember { mutableStateOf("") }
    // Starts false, so the untouched empty field is not marked as an error until the first edit.
    val codeError = remember { mutableStateOf(false) }

    // The initial value true keeps the no-code mode in its waiting state until the LiveData
    // delivers a value, with the spinner shown and no close. Each later change recomposes the
    // view.
    val viewModelData = viewModel.isWaitingForConfirmation().observeAsState(true).value

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(id = R.dimen.padding_xxlarge)
            ),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.arrangement_spaced_30)
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.verify_telegram_label),
                modifier = Modifier
                    .align(Alignment.Start),
                fontWeight = FontWeight.Bold,
                fontSize = dimensionResource(id = R.dimen.text_20).value.sp,
                color = colorResource(id = R.color.text_white),
            )

            // Joins the label and the view model's phone number, as formatted by DateFormatter,
            // with one space.
            Text(
                text = stringResource(id = R.string.telephone_number_label)
                        + " "
                        + DateFormatter.formatPhoneNumber(viewModel.getPhoneNumber()),
                modifier = Modifier
                    .align(Alignment.Start),
                color = colorResource(id = R.color.text_white),
            )

            // Opens the bot link with an implicit view intent. If no installed app can handle the
            // link, the tap does nothing.
            val onLinkOpenClick: () -> Unit = {
                val telegramIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                try {
                    context.startActivity(telegramIntent)
                } catch (e: ActivityNotFoundException) {
                }
            }

            // Reading codeError here during composition is what makes isError and the error text
            // below recompose when the flag changes.
            fun isCodeError(): Boolean = codeError.value

            fun updateCodeError(value: Boolean) {
                codeError.value = value
            }

            Button(
                onClick = onLinkOpenClick,
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.code_confirm_button_width))
                    .height(dimensionResource(id = R.dimen.height_button_minimum))
                    .clip(
                        RoundedCornerShape(dimensionResource(id = R.dimen.radio_button_radius))
                    ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.accent),
                ),
            ) {
                Text(
                    text = stringResource(id = R.string.open_bot_button),
                )
            }

            // Code entry exists only outside the no-code mode; the helper functions below only
            // read and write codeText.
            if (!isTelegramEnabled) {
                fun getCodeText(): String {
                    return codeText.value
                }

                fun setCodeText(value: String) {
                    codeText.value = value
                }

                fun updateCode(value: String) {
                    setCodeText(value)
                }

                OutlinedTextField(
                    value = getCodeText(),
                    // Accept at most four digits; flag an error while the code is shorter than four.
                    onValueChange = {
                        if (it.length <= 4 && it.all { char -> char.isDigit() }) {
                            // Example: editing "12" to "123" stores it and clears the error, then
                            // the length check below sets it again. "1234" is stored and stays
                            // clear. "12345" is rejected and leaves both the text and the flag
                            // unchanged.
                            updateCode(it)
                            updateCodeError(false)
                        }
                        if (it.length < 4) {
                            // Runs even for rejected input, so an edit to "12a" keeps the stored
                            // text "12" but raises the error. An empty string passes the digit
                            // check, because all on no characters is true, so it is stored and
                            // flagged.
                            updateCodeError(true)
                        }
                    },
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.code_confirm_button_width)),
                    textStyle = TextStyle(
                        color = colorResource(id = R.color.text_white),
                        textAlign = TextAlign.Center,
                    ),
                    placeholder = {
                        Text(text = stringResource(id = R.string.code_hint))
                    },
                    isError = isCodeError(),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Number,
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedBorderColor = colorResource(id = R.color.accent),
                        unfocusedBorderColor = Color.Gray,
                        disabledBorderColor = Color.Gray,
                    ),
                )

                // The message follows the same flag as the field's error outline, so both appear
                // and disappear together.
                if (isCodeError()) {
                    Text(
                        text = stringResource(id = R.string.error_code_length),
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.padding_base_side),
                            ),
                        color = Color.Red,
                    )
                }
            }

            // Both conditions are needed: the spinner row appears only in no-code mode and only
            // while the view model still reports waiting.
            if (isTelegramEnabled && viewModelData == true) {
                Row(
                    modifier = Modifier
                        .padding(
                            top = 16.dp,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(24.dp),
                        color = colorResource(id = R.color.accent),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(id = R.string.confirmation_status_label),
                        color = colorResource(id = R.color.text_white),
                    )
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 10.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            Button(
                onClick = onBackClick,
                modifier = Modifier
                    .weight(1f)
                    .height(50.dp)
                    .clip(RoundedCornerShape(24.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.accent),
                ),
            ) {
                // Both labels lead to the same onBackClick; only the text differs by mode.
                Text(
                    text = if (!isTelegramEnabled)
                        stringResource(id = R.string.back_button) else
                        stringResource(id = R.string.all_button_skip),
                    color = colorResource(id = R.color.text_white),
                )
            }

            if (!isTelegramEnabled) {
                // In code mode the two buttons share the row equally through weight(1f), and this
                // one carries a 16 dp start padding.
                Button(
                    onClick = {},
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .weight(1f)
                        .height(50.dp)
                        .clip(RoundedCornerShape(24.dp)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.accent),
                    ),
                ) {
                    Text(
                        stringResource(id = R.string.confirmation_button),
                    )
                }
            }
        }
    }
    // Once waiting turns false in no-code mode, this branch enters composition and the Unit-keyed
    // effect calls closeView once. Later recompositions that keep the branch do not call it again.
    if (isTelegramEnabled && viewModelData == false) {
        LaunchedEffect(Unit) {
            closeView.invoke()
        }
    }
    // Keyed on viewModel, so the check starts on first composition. It restarts only if a
    // different view model instance is passed, and the old subscription is unsubscribed first.
    DisposableEffect(viewModel) {
        // confirmationRequest() must be non-null when this effect runs; otherwise the !! throws a
        // NullPointerException.
        val requestUUID = viewModel.confirmationRequest()!!.requestId().toString()
        viewModel.startConfirmationCheck(requestUUID, context)
        onDispose {
            // Safe call: if the view model has no subscription at disposal, nothing is
            // unsubscribed.
            viewModel.confirmationSubscription()?.unsubscribe()
        }
    }
}
