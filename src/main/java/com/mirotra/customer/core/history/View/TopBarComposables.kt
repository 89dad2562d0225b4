package com.mirotra.customer.core.history.View

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** The icon contents of the history top bar's buttons, created once. */
object TopBarComposables {
    /** Back arrow of the navigation button. */
    val backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }

    /** Icon of the optional action button. */
    val actionIcon: @Composable () -> Unit = { Icon(Icons.Filled.MoreVert, contentDescription = null) }
}
