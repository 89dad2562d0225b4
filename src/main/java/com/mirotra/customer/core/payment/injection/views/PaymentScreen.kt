/*
 * Renders one of three layouts, picked by the type of state: a centred spinner with loading text,
 * an error with a retry button, or the bank list with a cancel button under it. The composable
 * keeps no state; every tap goes to a caller's lambda, and a bank tap passes that bank's url
 * rather than its name.
 */
package com.mirotra.customer.core.payment.injection.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mirotra.customer.core.common.helpers.ViewState
import com.mirotra.customer.core.payment.network.dtos.SbpBankMember
import com.yumasoft.ypos.tilitesto.customer.R

/**
 * The faster payment system (SBP) screen: while loading a progress indicator, on an error its
 * message with retry, otherwise the banks to pay with; a tap opens that bank's app.
 */
@Composable
fun PaymentScreen(
    state: ViewState,
    banks: List<SbpBankMember>,
    onBankSelected: (String) -> Unit,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
) {
    // Any state other than Loading and ErrorState falls through to the bank list, so the list is
    // the default view.
    when (state) {
        is ViewState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
                Text(stringResource(R.string.sbp_loading_text), Modifier.padding(16.dp))
            }
        }
        is ViewState.ErrorState -> Column(
            Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // component1() is the ErrorState's first property, shown as the message text.
            Text(state.component1(), textAlign = TextAlign.Center)
            OutlinedButton(onClick = onRetry, modifier = Modifier.padding(top = 16.dp)) {
                Text(stringResource(R.string.retry))
            }
        }
        else -> Column(Modifier.fillMaxSize()) {
            // weight(1f) gives the list the height left after the cancel button, so the button
            // stays on screen however many banks there are; with no banks only the button shows.
            LazyColumn(Modifier.weight(1f)) {
                items(banks) { bank ->
                    Text(
                        bank.bankName,
                        Modifier.fillMaxWidth().clickable { onBankSelected(bank.url) }.padding(16.dp)
                    )
                    HorizontalDivider()
                }
            }
            OutlinedButton(onClick = onCancel, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(stringResource(R.string.cancel))
            }
        }
    }
}
