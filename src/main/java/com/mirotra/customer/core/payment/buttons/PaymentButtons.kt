/*
 * Wraps Material 3's OutlinedButton with the payment screens' spacing: full width, 16 dp at the
 * sides and 4 dp above and below, with its label looked up from the given string resource id.
 */
package com.mirotra.customer.core.payment.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A full-width button of the payment screens (cancel, retry) with its text from a string resource.
 */
@Composable
fun ActionButton(textRes: Int, onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)
    ) {
        Text(text = stringResource(textRes))
    }
}
