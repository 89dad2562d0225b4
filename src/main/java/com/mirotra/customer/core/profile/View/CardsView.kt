/*
 * Shows a profile button that opens a bottom sheet listing the user's saved payment cards, each of
 * which can be deleted after a confirmation. Tapping the button asks ProfileViewModel to reload
 * the bindings and sets a local flag that brings the sheet into the composition. The sheet watches
 * the view model's masked-number LiveData and redraws as the list arrives or changes. A delete tap
 * records that row's number and opens a confirm dialog, and only confirming passes the number to
 * deleteBinding. Dismissing the sheet calls onClose, which clears the caller's flag so the sheet
 * leaves the composition.
 */
package com.mirotra.customer.core.profile.View

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mirotra.customer.core.common.helpers.SnackbarHelper
import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel
import com.yumasoft.ypos.tilitesto.customer.R

import kotlinx.coroutines.launch

/**
 * Button whose tap reloads card bindings and opens the card sheet; the sheet stays composed only
 * while the local flag is set, and onClose clears it again.
 */
@Composable
fun EditCardButton(
  viewModel: ProfileViewModel,
  icon: Painter,
  text: String,
  paymentCardNumber: String,
  context: Context?,
) {
  // Remembered per call site, so the open state survives recomposition but resets if the button
  // leaves the composition.
  var isMenuOpen by remember { mutableStateOf(false) }

  // reloadBindings runs before the flag flips, so the sheet may first show the previous (or empty)
  // list and then update when the LiveData emits.
  TextButton(
    onClick = {
      viewModel.reloadBindings()
      isMenuOpen = true
    },
    modifier =
      Modifier
        .fillMaxWidth()
        .background(
          color = colorResource(id = R.color.homescreen_background),
          shape =
            RoundedCornerShape(
              topStart = dimensionResource(R.dimen.corner_radius_normal),
              topEnd = dimensionResource(R.dimen.corner_radius_normal),
            ),
        ),
    colors =
      ButtonDefaults.buttonColors(
        containerColor = colorResource(id = R.color.homescreen_background),
        contentColor = colorResource(id = R.color.text_color),
      ),
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Icon(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = colorResource(id = R.color.icon_color_primary),
      )
      Spacer(modifier = Modifier.width(2.dp))
      // weight(1f) gives the label all width left after the 24dp icon and 2dp spacer, so long text
      // stays within the button.
      Text(
        text,
        modifier =
          Modifier
            .weight(1f)
            .padding(start = dimensionResource(R.dimen.padding_small)),
        color = colorResource(id = R.color.text_color),
      )
    }
  }

  // With a null context the tap still reloads the bindings, but no sheet is shown.
  if (isMenuOpen && context != null) {
    BottomSheetCard(
      context = context, viewModel = viewModel,
      onClose = { isMenuOpen = false }
    )
  }
}

/**
 * Modal sheet listing masked card numbers with per-row delete; it owns the confirm-dialog state
 * and reports dismissal through onClose.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetCard(
  context: Context,
  viewModel: ProfileViewModel,
  onClose: () -> Unit,
) {
  // The sheet state starts hidden; the launched effect below is what shows it.
  val sheetState = rememberModalBottomSheetState()
  val coroutineScope = rememberCoroutineScope()
  var dialogOpen by remember { mutableStateOf(false) }
  // The masked number of the card whose delete button was tapped
  var chosenCard by remember { mutableStateOf("") }
  // Starts as an empty list until the LiveData emits, so the empty placeholder can appear briefly
  // before cards load.
  val cards = viewModel.maskedPansLiveDataView.observeAsState(listOf())

  // Open the sheet only once when this composable first enters the composition.
  LaunchedEffect(Unit) {
    coroutineScope.launch { sheetState.show() }
  }

  // Confirm closes the dialog, then deletes the card saved in chosenCard; cancel only closes it,
  // and the next delete tap overwrites chosenCard.
  if (dialogOpen) {
    SnackbarHelper.ConfirmDialog(
      message = stringResource(R.string.delete_card_title),
      confirmAction = {
        dialogOpen = false
        viewModel.deleteBinding(chosenCard)
      },
      cancelAction = { dialogOpen = false },
    )
  }

  // onClose runs right away without waiting for the launched hide to finish.
  ModalBottomSheet(
    onDismissRequest = {
      coroutineScope.launch { sheetState.hide() }
      onClose()
    },
    modifier =
      Modifier
        .fillMaxWidth()
        .height(200.dp),
    sheetState = sheetState,
    containerColor = colorResource(R.color.homescreen_background),
  ) {
    Column(
      modifier =
        Modifier
          .background(colorResource(R.color.homescreen_background))
          .padding(
            start = dimensionResource(R.dimen.padding_base_side),
            top = dimensionResource(R.dimen.padding_small),
            end = dimensionResource(R.dimen.padding_base_side),
            bottom = dimensionResource(R.dimen.padding_small),
          )
          .fillMaxWidth(),
    ) {
      when {
        // Both branches read the observed state, so the sheet follows the bindings as they load.
        cards.value.isEmpty() ->
          Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
          ) {
            Text(
              text = stringResource(R.string.empty_cards_placeholder),
              color = colorResource(R.color.text_color_hint),
              style = MaterialTheme.typography.h6,
            )
          }

        else ->
          LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Each row's lambda captures its own number, so a tap on one row's delete button
            // records only that card.
            items(cards.value) { number ->
              CardRow(
                cardNumber = number.toString(),
                onDeleteClick = {
                  chosenCard = number
                  dialogOpen = true
                },
              )
            }
          }
      }
    }
  }
}

/**
 * One card line: icon, masked number and a delete button, followed by a divider.
 */
@Composable
fun CardRow(
  cardNumber: String,
  onDeleteClick: () -> Unit,
) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      painter = painterResource(R.drawable.ic_payment_card_primary),
      contentDescription = null,
      modifier = Modifier.size(24.dp),
      tint = colorResource(id = R.color.icon_color_primary),
    )

    Spacer(modifier = Modifier.width(8.dp))
    Text(
      text = cardNumber,
      modifier = Modifier.weight(1f).padding(start = 8.dp),
      color = colorResource(R.color.text_color),
    )
    // Together with the text's weight(1f), this splits the leftover width equally; e.g. 200dp
    // spare gives the text 100dp (less its 8dp padding) and leaves 100dp blank before the delete
    // button.
    Spacer(modifier = Modifier.weight(1f))
    IconButton(onClick = onDeleteClick) {
      Icon(
        Icons.Default.Delete,
        contentDescription = null,
        modifier =
          Modifier
            .size(24.dp),
      )
    }
  }
  // Thin divider under each row, inset 5dp at the start and 10dp at the end.
  HorizontalDivider(
    modifier = Modifier.padding(start = 5.dp, end = 10.dp),
    thickness = 1.dp,
    color = colorResource(id = R.color.checkout_background),
  )
}
