package com.mirotra.customer.core.history.View

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.yumasoft.ypos.tilitesto.customer.R

/** The label style of the filled accent buttons: white, text_16, medium weight. */
@Composable
fun yumaButtonAdditionalTextStyle(): TextStyle = TextStyle(
    color = colorResource(R.color.text_white),
    fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_16).toSp() },
    fontWeight = FontWeight.Medium
)
