/*
 * Renders a full-width settings row that, when tapped, opens a modal bottom sheet offering logout
 * and account deletion. EditSettingsButton keeps a remembered isEditing flag. A tap sets it, and
 * while it is true and a context was supplied, BottomSheetSettings is composed. The sheet shows
 * itself from a one-time launched effect. On dismissal it hides and calls back so the caller
 * clears the flag, which removes the sheet from composition. Both actions pass the context, cast
 * to BaseActivity, to DialogHelper, which shows the matching dialog.
 */
package com.mirotra.customer.core.profile.View

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.launch

import com.yumasoft.ypos.tilitesto.customer.R

import x.m1_2
import x.x0_2

import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.base.activities.BaseActivity
import com.mirotra.customer.core.common.helpers.DialogHelper

@Composable
fun EditSettingsButton(icon: Painter, text: String, context: Context?) {
    // This flag is the only state linking the row to the sheet; remember keeps it across
    // recompositions but resets it to false whenever the button leaves composition.
    var isEditing by remember { mutableStateOf(false) }
    TextButton(
        onClick = {
            isEditing = true
        },
        colors = ButtonDefaults.textButtonColors(
                containerColor = colorResource(id = R.color.homescreen_background),
                contentColor = colorResource(id = R.color.text_color)
        ),
        modifier = Modifier.fillMaxWidth().background(
                color = colorResource(id = R.color.homescreen_background),
                shape = RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp)
        )
    ) {

        Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the text label.
            Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = colorResource(id = R.color.icon_color_primary))
            Spacer(modifier = Modifier.width(2.dp))
            // weight(1f) gives the label all width left after the 24dp icon and 2dp spacer, so the
            // text fills the rest of the row.
            Text(
                    text = text,
                    color = colorResource(id = R.color.text_color),
                    modifier = Modifier.weight(1f)
                            .padding(start = dimensionResource(id = R.dimen.padding_small))
            )
        }
    }

    // With a null context a tap still sets the flag to true, but no sheet is composed.
    if (isEditing && context != null) {
        BottomSheetSettings(context = context) {
            // Clearing the flag here makes the next recomposition drop BottomSheetSettings, which
            // ends its effect and scope.
            isEditing = false
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetSettings(context: Context, onClose: () -> Unit) {
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    // The Unit key means the effect runs once per entry into composition, so each new tap that
    // recomposes the sheet shows it again.
    LaunchedEffect(Unit) {
        scope.launch {
            sheetState.show()
        }
    }

    // ModalBottomSheet calls onDismissRequest on swipe-down, scrim tap or back press; hide is
    // launched and onClose runs right after, without waiting for the animation to finish.
    ModalBottomSheet(
            onDismissRequest = {
                scope.launch {
                    sheetState.hide()
                }
                onClose()
            },
            modifier = Modifier,
            sheetState = sheetState,
            containerColor = colorResource(id = R.color.homescreen_background),
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        Column(
                modifier = x0_2.d(
                        Modifier
                                .background(colorResource(id = R.color.homescreen_background))
                                .padding(
                                        start = dimensionResource(id = R.dimen.padding_base_side),
                                        top = dimensionResource(id = R.dimen.padding_small),
                                        end = dimensionResource(id = R.dimen.padding_base_side),
                                        bottom = dimensionResource(id = R.dimen.padding_small)
                                )
                                .fillMaxWidth()
                )
        ) {
            // The logout button fills the sheet width at a fixed 50dp height with 10dp rounded
            // corners on the accent colour.
            Button(
                    onClick = {
                        Application.getInstance().baseContext
                        DialogHelper.showLogoutDialog(context as BaseActivity)
                    },
                    shape = RoundedCornerShape(10.dp),
                    modifier = m1_2.a(
                            Modifier
                                    .height(50.dp)
                                    .fillMaxWidth()
                    )
                            .padding(),
                    colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.accent)
                    )
            ) {
                Row {
                    // The icon is tinted with the sheet background colour so it contrasts with the
                    // accent-coloured button.
                    Icon(
                            painter = painterResource(id = R.drawable.icon_log_out),
                            contentDescription = "Localized description",
                            modifier = Modifier.size(24.dp),
                            tint = colorResource(id = R.color.homescreen_background)
                    )
                    Text(text = stringResource(id = R.string.logout), fontSize = 14.sp, modifier = Modifier.padding(start = 8.dp))
                }
            }
            // The delete action is a text button in red with no container, visually weaker than
            // logout; its 30dp bottom padding leaves space below the last item in the sheet.
            TextButton(
                    onClick = {
                        DialogHelper.showDeleteAccountDialog(context as BaseActivity)
                    },
                    modifier = m1_2.a(
                            m1_2.b(
                                    Modifier
                                            .padding(top = 8.dp, bottom = 30.dp)
                                            .height(50.dp)
                                            .fillMaxWidth()
                            )
                    ),
                    colors = ButtonDefaults.textButtonColors(
                            contentColor = colorResource(id = R.color.text_red)
                    )
            ) {
                Text(text = stringResource(id = R.string.delete_account), fontSize = 14.sp)
            }
        }
    }
}
