/*
 * Passes menus and items on to Compose. The offset packs x dp in its high 32 bits and y dp in its
 * low bits, and a null item padding gives MenuDefaults' padding.
 */
@file:JvmName("h_2")

package g0

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

/**
 * Stands in for androidx.compose.material.AndroidMenu_androidKt: `a` is DropdownMenu (mangled
 * DropdownMenu-4kj-_NE), `b` DropdownMenuItem, with the same parameters and defaults, handed on to the
 * real ones (the decompiled content gets the minified ColumnScope / RowScope).
 */
@Composable
@JvmName("a")
fun dropdownMenu(
    expanded: Boolean,
    onDismissRequest: Any,
    modifier: androidx.compose.ui.d_2? = null,
    offset: Long = 0L,
    scrollState: ScrollState = rememberScrollState(),
    properties: PopupProperties = PopupProperties(focusable = true),
    content: Any
) = DropdownMenu(
    expanded, v0.a_2.f0(onDismissRequest), androidx.compose.ui.d_2.of(modifier),
    DpOffset(Float.fromBits((offset ushr 32).toInt()).dp, Float.fromBits(offset.toInt()).dp), scrollState, properties,
    v0.c_2.slot1<ColumnScope>(content)
)

@Composable
@JvmName("b")
fun dropdownMenuItem(
    onClick: Any,
    modifier: androidx.compose.ui.d_2? = null,
    enabled: Boolean = true,
    contentPadding: x.c0_2? = null,
    interactionSource: MutableInteractionSource? = null,
    content: Any
) = DropdownMenuItem(
    v0.a_2.f0(onClick), androidx.compose.ui.d_2.of(modifier), enabled, contentPadding?.p ?: MenuDefaults.DropdownMenuItemContentPadding,
    interactionSource, v0.c_2.slot1<RowScope>(content)
)
