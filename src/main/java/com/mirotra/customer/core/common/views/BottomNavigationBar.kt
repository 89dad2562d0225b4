/*
 * Draws a bottom navigation bar whose item row can slide sideways to uncover a cart total drawn in
 * a layer beneath it. Its state comes from NavigationViewModel LiveData observed as Compose state.
 * Drags on the container or on the sliding row, and taps on the arrow tab, all call toggleSwitch.
 * The resulting isOn value drives both the slide animation and the arrow icon. Item taps report
 * the item's navDrawerId through onItemSelected. The cart entry is skipped in the sliding row and
 * shown only in the layer behind it.
 */
package com.mirotra.customer.core.common.views

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.mirotra.customer.core.common.models.BottomNavItem
import com.mirotra.customer.core.common.viewModels.NavigationViewModel
import com.yumasoft.ypos.tilitesto.customer.R
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.launch

@SuppressLint("UnusedBoxWithConstraintsScope", "InvalidColorHexValue")
@Composable
fun BottomNavigationBar(
    viewModel: NavigationViewModel,
    items: List<BottomNavItem>,
    onItemSelected: (Int) -> Unit,
) {
    // The items parameter is only the initial value, used until navItems supplies its own list.
    val navigationItems by viewModel.navItems.observeAsState(items)
    // There is no initial value, so selectedIndex may be null at first. A null matches no
    // navDrawerId or position, so in that state no item is highlighted.
    val selectedIndex by viewModel.selectedNavId.observeAsState()
    // Starting at 0.0 means the cart label shows a formatted zero until cartTotal emits.
    val selectedItemPrice by viewModel.cartTotal.observeAsState(0.0)
    // isOn is the single slide flag. True means the row is shifted toward the start and the cart
    // total behind it is exposed.
    val isCartVisible by viewModel.isOn.observeAsState(false)


    // The drag and click handlers launch their toggleSwitch calls in this scope, which is
    // cancelled when the bar leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so loadInitialState runs once each time the bar enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadInitialState()
    }

    // This is re-read from the default locale on each recomposition and used only to mirror the
    // drag direction.
    val isArabic = Locale.getDefault().language.startsWith("ar")

    // Fraction of the available width by which the navigation row slides away when the cart is shown.
    val offsetOfTargetValue = 0.35f

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.primary))
            .pointerInput(Unit) {
                // pointerInput is keyed on Unit, so this detector is never restarted.
                // isCartVisible is a delegated State, though, so each drag event reads its current
                // value rather than a stale copy.
                detectHorizontalDragGestures { _, dragAmount ->
                    coroutineScope.launch {
                        // In Arabic the sign is flipped. A rightward finger movement with
                        // dragAmount 12 becomes deltaX -12, so it opens the cart, matching a
                        // mirrored layout.
                        val deltaX = if (isArabic) {
                            -dragAmount
                        } else {
                            dragAmount
                        }
                        when {
                            // For example, a left-to-right user drags left by 12 px: deltaX is -12
                            // and the cart is hidden, so it toggles open. Further leftward events
                            // then match neither branch once isOn reads true.
                            deltaX < 0 && !isCartVisible -> {
                                viewModel.toggleSwitch()
                            }

                            // Dragging back toward the end while the cart is visible closes it. A
                            // zero delta matches neither branch.
                            deltaX > 0 && isCartVisible -> {
                                viewModel.toggleSwitch()
                            }
                        }
                    }
                }

            }
    ) {

        // For example, a 400.dp wide bar gives a target offset of -140.dp while the cart is
        // visible, and 0.dp when it is hidden. The change animates over 400 ms.
        val boxWidth = this.maxWidth

        // This state holds the animated X offset of the whole navigation row.
        val targetOffsetX by animateDpAsState(
            targetValue = if (isCartVisible) -boxWidth * offsetOfTargetValue else 0.dp,
            animationSpec = tween(durationMillis = 400)
        )



        // The sliding row sits above the cart layer at zIndex 1. Shifting it left uncovers the
        // right-hand part of the layer behind. Only its end corners are rounded, so its trailing
        // edge reads as a tab.
        Box(modifier = Modifier.
            offset(x = targetOffsetX)
            .shadow(elevation = 21.dp, shape = RoundedCornerShape(21.dp), clip = false)
            .zIndex(1f)
            .background(
                colorResource(R.color.homescreen_background),
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 21.dp,
                    bottomEnd = 21.dp,
                    bottomStart = 0.dp
                )
            )
            .pointerInput(Unit) {
                // This applies the same open and close rule as the container's detector, attached
                // to the sliding row itself.
                detectHorizontalDragGestures { _, dragAmount ->
                    coroutineScope.launch {
                        val deltaX = if (isArabic) {
                            -dragAmount
                        } else {
                            dragAmount
                        }
                        when {
                            deltaX < 0 && !isCartVisible -> {
                                viewModel.toggleSwitch()
                            }

                            deltaX > 0 && isCartVisible -> {
                                viewModel.toggleSwitch()
                            }
                        }
                    }
                }

            }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // index counts positions in the full navigationItems list, including the cart
                // entry that is skipped below.
                navigationItems.forEachIndexed { index, item ->

                    if (item == BottomNavItem.CART) return@forEachIndexed

                    // The selected flag compares the view model's value with the item's
                    // navDrawerId, not with its list position.
                    val selected = selectedIndex == item.navDrawerId
                    BottomNavigationItem(
                        selected = selected,
                        onClick = { onItemSelected(item.navDrawerId) },
                        icon = {
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // An item gets its active icon when selectedIndex equals either
                                // its navDrawerId or its position in the list. For example, with
                                // selectedIndex 2, both the item whose id is 2 and the item at
                                // position 2 are drawn active.
                                val iconRes = if (selectedIndex == item.navDrawerId) {
                                    item.activeIconId
                                } else {
                                    if (selectedIndex == index) {
                                        item.activeIconId
                                    } else {
                                        item.drawableId
                                    }
                                }
                                // The tint follows the same id-or-position rule, using accent when
                                // active and icon_color_primary otherwise.
                                val iconColor = if (selectedIndex == item.navDrawerId) {
                                    colorResource(R.color.accent)
                                } else {
                                    if (selectedIndex == index) {
                                        colorResource(R.color.accent)
                                    } else {
                                        colorResource(R.color.icon_color_primary)
                                    }
                                }


                                Icon(
                                    painter = painterResource(iconRes),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    tint = iconColor
                                )
                                Spacer(modifier = Modifier.height(2.dp))
                                val label = stringResource(item.labelStringId)
                                // The label color uses the same rule, falling back to text_color.
                                val textColor = if (selectedIndex == item.navDrawerId) {
                                    colorResource(R.color.accent)
                                } else {
                                    if (selectedIndex == index) {
                                        colorResource(R.color.accent)
                                    } else {
                                        colorResource(R.color.text_color)
                                    }
                                }
                                Text(
                                    text = label,
                                    color = textColor,
                                    fontSize = 12.sp
                                )

                            }
                        },
                        modifier = Modifier
                            .height(68.dp)
                            .weight(1f),

                        )
                }

                // The arrow tab sits at the end of the sliding row, so it moves with the row.
                // Tapping it toggles the slide without any drag.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding()
                        .clip(RoundedCornerShape(21.dp))
                        .background(colorResource(R.color.homescreen_background), RoundedCornerShape(21.dp))
                        .clickable {
                            coroutineScope.launch {
                                viewModel.toggleSwitch()
                            }
                        }

                ) {
                    // The arrow points right while the cart is visible and left while it is
                    // hidden.
                    Icon(
                        painter = painterResource(if (if (isArabic) isCartVisible else isCartVisible) R.drawable.ic_path_arrow_right else R.drawable.ic_path_arrow_left),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        tint = Color.Unspecified,
                    )
                }


            }
        }

        // This is the cart layer. It is drawn behind the sliding row at zIndex 0 and aligned to
        // the end of the container, so the row's offset reveals it.
        Row(
            modifier = Modifier
                .offset()
                .background(
                    colorResource(R.color.primary),
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 21.dp,
                        bottomEnd = 21.dp,
                        bottomStart = 0.dp
                    )
                )
                .align(Alignment.CenterEnd)
                .zIndex(0f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This empty weighted box fills the first half, which keeps the cart content in the
            // second half, the part the sliding row uncovers.
            Box(
                modifier = Modifier
                    .weight(1f)
            )
            // The 80.dp start padding pushes the cart item further toward the end within its half.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(colorResource(R.color.primary))
                    .padding(start = 80.dp)

            ) {
                // The this@Row receiver is needed because BottomNavigationItem extends RowScope,
                // and the nearest receiver here is the Box's scope.
                this@Row.BottomNavigationItem(
                    selected = selectedIndex == BottomNavItem.CART.navDrawerId,
                    onClick = { onItemSelected(BottomNavItem.CART.navDrawerId) },
                    icon = {
                        Row(
                            modifier = Modifier.padding(top = 10.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(BottomNavItem.CART.drawableId),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = colorResource(R.color.accent)
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            // Going through toString builds the BigDecimal from the double's
                            // shortest decimal text. So 12.3 stays 12.3 rather than becoming its
                            // exact binary expansion,
                            // 12.300000000000000710542735760100185871124267578125.
                            val itemPrice = BigDecimal(selectedItemPrice.toString())

                            // The currency argument is null when the shared component or its
                            // commonServices is absent, and in that case null is passed on as it
                            // stands.
                            val itemPricetext = DateFormatter.formatPrice(
                                itemPrice,
                                Application.getSharedComponent()?.commonServices?.currency,
                                false
                            )
                            Text(
                                text = itemPricetext,
                                color = colorResource(R.color.text_color),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    },
                    modifier = Modifier.padding(bottom = 12.dp)
                )
            }
        }
    }
}
