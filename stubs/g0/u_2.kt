@file:JvmName("u_2")

package g0

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

/**
 * Stands in for androidx.compose.material.ButtonKt: `a` is Button, with the same parameters and
 * defaults, handed on to the real one (the decompiled content lambda gets the minified RowScope).
 */
@Composable
@JvmName("a")
fun button(
    onClick: Any,
    modifier: androidx.compose.ui.d_2? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: x.c0_2? = null,
    content: Any
) = Button(
    v0.a_2.f0(onClick), androidx.compose.ui.d_2.of(modifier), enabled, interactionSource, elevation, shape, border,
    colors, contentPadding?.p ?: ButtonDefaults.ContentPadding, v0.slot1<RowScope>(content)
)
