/*
 * Renders the order history screen with Jetpack Compose. It shows a loading spinner until the view
 * model reports that loading is done, then a scaffold whose list holds an optional live
 * delivery-status card, one row per history item, the order action buttons and a trailing empty
 * item, with a review bottom sheet on top. OrderHistoryScreenContent starts the order load,
 * observes the view model's LiveData and owns the sheet and rating state, which it passes down to
 * OrderHistoryContent so the list and the sheet share them. OrderStatusView requests the delivery
 * status itself and maps the numeric status to a label and to three step icons, using
 * BlinkingEllipse to pulse the current step.
 */
package com.mirotra.customer.core.order.compose

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mirotra.customer.core.common.helpers.DeviceHelper
import com.mirotra.customer.core.history.View.ReviewBottomSheet
import com.mirotra.customer.core.history.View.TopBarViewKt.TopBar
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto
import com.mirotra.customer.core.order.vo.HistoryOrderVo
import com.yumasoft.ypos.tilitesto.customer.R

/**
 * Draws one step icon in one of three tints: solid primary, pulsing, or grey.
 */
@Composable
@JvmName("StatusStep")
fun BlinkingEllipse(
    drawableRes: Int,
    isBlinking: Boolean,
    size: Dp,
    isActive: Boolean
) {
    // The infinite transition runs on every composition, even when the icon is active or idle; its
    // value is only used when isBlinking is true and isActive is false.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Goes from grey_light to icon_color_primary over 1000 ms at linear speed, then back in
    // reverse, so one full pulse takes 2 seconds.
    val color by infiniteTransition.animateColor(
        initialValue = colorResource(R.color.grey_light),
        targetValue = colorResource(id = R.color.icon_color_primary),
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = ""
    )

    // isActive takes precedence over isBlinking, so a step that is both is drawn solid primary,
    // and a step that is neither is drawn grey.
    val displayedColor = when {
        isActive -> colorResource(id = R.color.icon_color_primary)
        isBlinking -> color
        else -> colorResource(R.color.grey_light)
    }

    Icon(
        painter = painterResource(drawableRes),
        contentDescription = "",
        modifier = Modifier.size(size),
        tint = displayedColor
    )
}

/**
 * Builds the scrollable order list from view model state, with its outer padding taken from
 * viewModel.listPadding. selectedRating and showBottomSheet belong to the caller and are handed on
 * to every list row. isBottomSheetExpanded defaults to a state remembered here and is only read by
 * OrderStatusView.
 */
@Composable
fun OrderHistoryContent(
    listItems: List<OrderHistoryViewModel.HistoryItem>,
    viewModel: OrderHistoryViewModel,
    context: Context?,
    paddingValues: PaddingValues,
    selectedRating: MutableState<Float>,
    showBottomSheet: MutableState<Boolean>,
    isBottomSheetExpanded: MutableState<Boolean> = remember { mutableStateOf(false) },
    onClose: (() -> Unit)? = null
) {
    // Each of the four visibility states starts as HIDDEN until its LiveData emits, so the action
    // buttons receive HIDDEN before the first emission.
    val requestState = viewModel.requestState.observeAsState(
        OrderHistoryViewModel.Visibility.HIDDEN
    )
    val completed = viewModel.completed.observeAsState(OrderHistoryViewModel.Visibility.HIDDEN)
    val listState = viewModel.listState.observeAsState(OrderHistoryViewModel.Visibility.HIDDEN)
    val detailsState = viewModel.detailsState.observeAsState(OrderHistoryViewModel.Visibility.HIDDEN)

    // This state has no initial value, so it is null until a status arrives, and a null status
    // keeps the status card out of the list.
    val status by viewModel.deliveryStatuses.observeAsState()

    // Items are spaced 6 dp apart, and contentPadding is empty, so any inset comes from the
    // modifier padding.
    LazyColumn(
        modifier = Modifier
            .padding(viewModel.listPadding)
            .fillMaxSize()
            .background(colorResource(R.color.checkout_background)),
        contentPadding = PaddingValues(),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {

        // Add order status view at the start
        if (viewModel.orderVo.value?.orderType?.name == "DELIVERY" &&
            status?.value in 1..8 && DeviceHelper.isRecommended()) {
            // For example, a DELIVERY order at status 3 on a device where
            // DeviceHelper.isRecommended() is true gets the card as its first item, while status 9
            // or null leaves it out.
            item {
                OrderStatusView(
                    viewModel = viewModel,
                    isBottomSheetExpanded = isBottomSheetExpanded,
                    onClose = onClose
                )
            }
        }

        // One lazy item per history entry, addressed by its index rather than by a key.
        items(listItems.size) { index ->
            OrderHistoryListItems(
                listItems, viewModel, context, n0.j1_2(selectedRating), n0.j1_2(showBottomSheet)
            )(y.b_2(this), index, n0.k_2.of(currentComposer), 0)
        }

        // The action buttons form a single item after all history rows and receive the four
        // observed visibility states.
        item {
            OrderActionButtons(
                viewModel,
                n0.o3_2(requestState),
                context,
                n0.o3_2(completed),
                n0.o3_2(listState),
                n0.o3_2(detailsState)
            )(y.b_2(this), n0.k_2.of(currentComposer), 0)
        }

        // EmptyAction is always the last item of the list, after the action buttons.
        item {
            EmptyAction()
        }
    }
}

/**
 * Entry composable for one order: it collects the view model's LiveData, owns the sheet visibility
 * and the selected rating, and chooses between the spinner, the list and the review sheet.
 */
@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun OrderHistoryScreenContent(
    context: Context?,
    orderId: String,
    viewModel: OrderHistoryViewModel,
    onBackClick: () -> Unit
) {
    // Starts as true, so the spinner shows before any result and the scaffold is not composed
    // until isLoading emits false.
    val isLoading by viewModel.isLoading.observeAsState(true)
    val listItems by viewModel.historyItems.observeAsState(emptyList())
    val orderVo: HistoryOrderVo? by viewModel.orderVo.observeAsState()
    val reviewState by viewModel.reviewState.observeAsState()
    val questions: List<OrderReviewQuestionDto> by viewModel.reviewQuestions.observeAsState(emptyList())
    val answers: Map<String, Int> by viewModel.reviewAnswers.observeAsState(emptyMap())
    // Remembered here rather than in the list, so both list variants below and the bottom sheet
    // read and write the same two states.
    val showBottomSheet = remember { mutableStateOf(false) }
    val selectedRating = remember { mutableStateOf(0f) }
    val reviewClosed by viewModel.reviewClosed.observeAsState(false)
    val status: OrderDto.OrderStatuses? by viewModel.deliveryStatuses.observeAsState()

    // Keyed on Unit, so the order loads once when this composable enters composition, not on each
    // recomposition, and a changed orderId does not trigger a reload.
    LaunchedEffect(Unit) {
        viewModel.loadOrder(orderId)
    }

    // Reload the order once the review has been submitted
    LaunchedEffect(reviewState) {
        // The effect reruns whenever reviewState changes, and it also closes the sheet in case it
        // is still open when Submitted arrives.
        if (reviewState is OrderHistoryViewModel.ReviewState.Submitted) {
            viewModel.loadOrder(orderId)
            showBottomSheet.value = false
        }
    }

    // Lets the view model close the sheet by emitting true. The effect reruns only when the value
    // changes, so repeated true emissions have no further effect.
    LaunchedEffect(reviewClosed) {
        if (reviewClosed) {
            showBottomSheet.value = false
        }
    }

    if (isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = colorResource(R.color.accent),
                modifier = Modifier.size(dimensionResource(R.dimen.progress_indicator_size))
            )
        }
    } else {
        // The top bar receives the order and the back callback, and bottomBar is left empty.
        Scaffold(
            topBar = {
                TopBar(orderVo, v0.a_2(onBackClick), null, n0.k_2.of(androidx.compose.runtime.currentComposer), 0, 4)
            },
            bottomBar = {}
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(colorResource(R.color.checkout_background))
            ) {
                // The two AnimatedVisibility blocks use opposite conditions, so one list variant
                // is visible at a time. With the status card (order type id 4, status 1..8,
                // recommended device) the list slides in from the top; otherwise the padded list
                // slides in from the bottom. During the 300 ms switch both may be on screen.
                AnimatedVisibility(
                    visible = orderVo?.orderType?.id == 4 &&
                            status?.value in 1..8 && DeviceHelper.isRecommended(),
                    enter = slideInVertically(tween(300)) { -it },
                    exit = slideOutVertically(tween(300)) { -it }
                ) {
                    // Passes empty PaddingValues, and isBottomSheetExpanded and onClose keep their
                    // defaults, so tapping the status card here invokes nothing.
                    OrderHistoryContent(
                        listItems, viewModel, context, PaddingValues(), selectedRating, showBottomSheet
                    )
                }
                AnimatedVisibility(
                    visible = !(orderVo?.orderType?.id == 4 &&
                            status?.value in 1..8 && DeviceHelper.isRecommended()),
                    enter = slideInVertically(tween(300)) { it },
                    exit = slideOutVertically(tween(300)) { it }
                ) {
                    OrderHistoryContent(
                        listItems, viewModel, context, paddingValues, selectedRating, showBottomSheet
                    )
                }
            }
        }
    }

    // Drawn after the scaffold, so the sheet is composed over the screen content while
    // showBottomSheet is true. The Float rating is truncated with toInt on submit: 4.0 gives 4 and
    // 3.5 gives 3.
    if (showBottomSheet.value) {
        // The sheet opens on the star the user tapped in the list, which is what is submitted.
        ReviewBottomSheet(
            viewModel,
            questions,
            answers,
            selectedRating.value,
            { questionId, answer ->
                viewModel.setAnswer(questionId, answer)
            },
            { comment ->
                viewModel.submitReview(comment, selectedRating.value.toInt())
                // Hides the sheet right after calling submitReview, without waiting for
                // reviewState to become Submitted.
                showBottomSheet.value = false
            },
            { showBottomSheet.value = false },
            { selectedRating.value = it }
        )
    }
}

/**
 * Status card for delivery orders. It loads the delivery status on first composition and observes
 * the same deliveryStatuses LiveData as the list. A tap on the card or on the arrow calls onClose
 * if one is given, and isBottomSheetExpanded is only read, to pick the arrow direction.
 */
@Composable
fun OrderStatusView(
    viewModel: OrderHistoryViewModel,
    isBottomSheetExpanded: MutableState<Boolean>,
    onClose: (() -> Unit)? = null
) {
    val status: OrderDto.OrderStatuses? by viewModel.deliveryStatuses.observeAsState()

    // Requests the delivery status once each time the card enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadDeliveryStatus()
    }

    // The card has a fixed height of 244 dp, and the whole box is clickable, so a tap anywhere
    // forwards to onClose.
    Box(
        modifier = Modifier
            .background(
                colorResource(R.color.homescreen_background),
                RoundedCornerShape(dimensionResource(R.dimen.order_box_corner))
            )
            .height(244.dp)
            .padding(start = dimensionResource(R.dimen.padding_normal))
            .clickable { onClose?.invoke() }
    ) {
        // SpaceBetween spreads the label, the step row and the detail row over the height left
        // after the 35 dp top and bottom padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = 58.dp, top = 35.dp, end = 58.dp, bottom = 35.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Status codes 1..14 map to the accepted, in-progress and delivery stages
            val statusText = if (status?.let { it.value in 1 until 5 } == true) {
                // The ranges are half-open: 1..4 is accepted, 5..7 in progress and 8..14 delivery,
                // while null or any other value gives an empty label. For example, 7 shows the
                // in-progress text and 8 the delivery text.
                stringResource(R.string.order_status_label_accept)
            } else if (status?.let { it.value in 5 until 8 } == true) {
                stringResource(R.string.order_status_label_in_progress)
            } else if (status?.let { it.value in 8 until 15 } == true) {
                stringResource(R.string.order_status_delivery)
            } else {
                ""
            }

            // The font size comes from a dp dimension resource converted to sp with the current
            // density.
            Text(
                text = statusText,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(R.color.text_color),
                    fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_20).toSp() },
                    fontWeight = FontWeight.Bold
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Five indicators spread edge to edge: the applied icon is always primary, the small
            // dot after it turns primary for any status 1..14, and the last three are steps drawn
            // with BlinkingEllipse.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Absolute.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_applied),
                    contentDescription = "",
                    tint = colorResource(R.color.icon_color_primary),
                    modifier = Modifier
                        .size(33.dp)
                        .padding()
                        .align(Alignment.CenterVertically)
                )
                Icon(
                    painter = painterResource(R.drawable.ic_ellipse),
                    contentDescription = "",
                    tint = if (status?.let { it.value in 1 until 15 } == true) {
                        colorResource(R.color.icon_color_primary)
                    } else {
                        colorResource(R.color.grey_light)
                    },
                    modifier = Modifier
                        .size(7.dp)
                        .padding()
                        .align(Alignment.CenterVertically)
                )
                // Worked example for status 6: this icon is active (6 > 5) and solid, the next dot
                // blinks (6 is in 6..7) but is not yet active, and the delivery icon is neither,
                // so it stays grey. At status 5 this icon itself blinks.
                BlinkingEllipse(
                    R.drawable.ic_order_status_inprogress_new,
                    status?.let { it.value in 5 until 6 } == true,
                    45.dp,
                    status?.let { it.value > 5 } == true
                )
                // Blinks for 6..7 and for 11..14, but isActive (value > 7) also covers 11..14, so
                // from 8 onward it is solid.
                BlinkingEllipse(
                    R.drawable.ic_ellipse,
                    status?.let { it.value in 6 until 8 } == true ||
                            status?.let { it.value in 11 until 15 } == true,
                    7.dp,
                    status?.let { it.value > 7 } == true
                )
                // Blinks at 8 and 9 and is solid from 10 onward.
                BlinkingEllipse(
                    R.drawable.ic_order_status_delivery_new,
                    status?.let { it.value in 8 until 10 } == true,
                    45.dp,
                    status?.let { it.value > 9 } == true
                )
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.padding_16)))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.padding_16)),
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(R.string.detailed_info),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colorResource(R.color.text_color),
                        fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_16).toSp() },
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The arrow points up while isBottomSheetExpanded is true. It is clickable too and
                // forwards to onClose, like the surrounding card.
                Icon(
                    painter = painterResource(
                        if (isBottomSheetExpanded.value) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                    ),
                    contentDescription = "",
                    tint = colorResource(R.color.icon_color_primary),
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { onClose?.invoke() }
                )
            }
        }
    }
}
