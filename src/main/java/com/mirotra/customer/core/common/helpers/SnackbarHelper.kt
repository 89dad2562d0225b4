/*
 * Composable helpers for brief user feedback. ShowSnackbar posts a long Material snackbar onto the
 * activity's root content view from a launched effect. ConfirmDialog draws a two-button Material 3
 * alert, and its buttons and dismissal call back into the caller.
 */
package com.mirotra.customer.core.common.helpers

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar

/** Snackbars and confirmation dialogs for Compose screens. */
object SnackbarHelper {

    /** Shows the message in a snackbar over the activity's content, once per message. */
    @Composable
    fun ShowSnackbar(activity: FragmentActivity, message: String) {
        // Keyed on the message, so a recomposition with the same text does not post it again,
        // while a new message starts a fresh effect.
        LaunchedEffect(message) {
            val content = activity.findViewById<android.view.View>(android.R.id.content)
            // Without a content view nothing is shown and no error is raised.
            if (content != null) {
                Snackbar.make(content, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /** OK runs confirmAction; Cancel or dismissing the dialog runs cancelAction. */
    @Composable
    fun ConfirmDialog(message: String, confirmAction: () -> Unit, cancelAction: () -> Unit) {
        // The dialog stays on screen as long as this call is composed, so confirmAction and
        // cancelAction must change state so that the caller stops composing it.
        AlertDialog(
            onDismissRequest = cancelAction,
            text = { Text(message) },
            confirmButton = {
                TextButton(onClick = confirmAction) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = cancelAction) { Text(stringResource(android.R.string.cancel)) }
            },
        )
    }
}
