/*
 * Shows a card for a closed order, and a modal bottom sheet where the customer rates the order and
 * answers per-question ratings. OrderClosedStatusView owns two pieces of state: whether the sheet
 * is shown, and the last overall rating reported from it, which it feeds back into the card's own
 * rating bar. ReviewBottomSheetMainView keeps the comment, the overall rating and the error flag
 * locally. It reads the question list and per-question answers from LiveData on
 * OrderStatusViewModel and writes answers back through setAnswer. Sending calls submitReview with
 * the comment and overall rating, then dismisses the sheet through the caller's callback and hides
 * the keyboard.
 */
package com.mirotra.customer.core.homescreen.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.mirotra.customer.core.history.View.RatingBarView
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto
import com.yumasoft.ypos.tilitesto.customer.R
import java.util.Locale

/**
 * Renders the closed-order card; tapping the card's rating bar callback opens the review sheet,
 * and tapping the rating area, the details label or the arrow calls showOrderDetails with the
 * hosting activity.
 */
@Composable
fun OrderClosedStatusView(viewModel: OrderStatusViewModel, activity: FragmentActivity) {

    // Holds the rating last reported by the sheet as a Float, truncated with toInt when passed to
    // the card's rating bar, so 4.0f shows as 4 and 3.7f as 3.
    var sheetHeightSmall by remember { mutableStateOf(0f) }
    // Controls whether the review sheet is in composition at all; the sheet's onDismiss resets it
    // to false.
    var isSheetShown by remember { mutableStateOf(false) }

    // Only locales whose language code starts with "ar" count as right-to-left here, and this flag
    // only picks which arrow drawable is shown next to the details label.
    val isRTL = Locale.getDefault().language.startsWith("ar")
    // Observed LiveData, so the order number text recomposes when the view model publishes a new
    // summary; it is null until a first value arrives.
    val rate by viewModel.orderSummaries.observeAsState()

    Card(
        modifier = Modifier.padding(horizontal = 1.5.dp, vertical = 8.dp),
        shape = RoundedCornerShape(dimensionResource(R.dimen.order_box_corner)),
        backgroundColor = colorResource(id = R.color.homescreen_background),
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 25.dp, bottom = 25.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.padding_normal)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fills the order number into the format string resource.
                Text(
                    text = String.format(
                        stringResource(id = R.string.details_order_rate_number), rate?.orderNumber.toString()
                    ),
                    style = TextStyle(
                        color = colorResource(id = R.color.text_color),
                        fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_16).toSp() },
                        fontWeight = FontWeight(500)
                    )
                )

                // The box's click opens order details, while the rating bar's own callback opens
                // the sheet.
                Box(modifier = Modifier.clickable { viewModel.showOrderDetails(activity) }) {
                    RatingBarView(
                        sheetHeightSmall.toInt(),
                        { isSheetShown = true },
                        Modifier.padding(start = dimensionResource(R.dimen.padding_small), top = 25.dp)
                    )
                }

                Row(
                    modifier = Modifier.padding(top = 25.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.details_label),
                        modifier = Modifier.clickable { viewModel.showOrderDetails(activity) },
                        style = TextStyle(
                            color = colorResource(id = R.color.text_color),
                            fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_16).toSp() },
                            fontWeight = FontWeight(500)
                        )
                    )

                    Spacer(modifier = Modifier.width(5.dp))

                    // The arrow direction follows isRTL so it points toward the reading
                    // direction's end.
                    Icon(
                        painter = painterResource(if (isRTL) R.drawable.ic_arrow_small_left else R.drawable.ic_arrow_small_right),
                        contentDescription = "",
                        modifier = Modifier
                            .size(20.dp)
                            .clickable { viewModel.showOrderDetails(activity) },
                        tint = colorResource(id = R.color.icon_color_primary)
                    )
                }
            }
        }
    }

    // Because the sheet is only composed while this flag is true, closing it drops its remembered
    // comment, rating and error state, so each reopening starts empty with a rating of 0.
    if (isSheetShown) {
        ReviewBottomSheetMainView(
            showSheet = isSheetShown,
            viewModel = viewModel,
            onRatingChanged = { sheetHeightSmall = it },
            onDismiss = { isSheetShown = false }
        )
    }
}


/**
 * Review sheet: collects an overall rating and comment locally, per-question ratings through the
 * view model, and submits only when an overall rating has been chosen.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun ReviewBottomSheetMainView(
    showSheet: Boolean,
    viewModel: OrderStatusViewModel,
    onRatingChanged: (Float) -> Unit,
    onDismiss: () -> Unit
) {
    var comment by remember { mutableStateOf("") }
    // Zero means no overall rating has been picked yet; the send button and the error text both
    // test for this value.
    var selectedRating by remember { mutableStateOf(0) }

    // With skipPartiallyExpanded set, the sheet opens straight to its fully expanded state instead
    // of stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Starting from emptyList means the list is empty rather than null before the LiveData emits,
    // and orEmpty below also covers a null emission.
    val questions: List<OrderReviewQuestionDto>? by viewModel.orderDetails.observeAsState(emptyList())
    val orderSummaries: Map<String, Int>? by viewModel.questions.observeAsState(emptyMap())

    // Set from the comment field's focus state, not from submission; it switches the field's text
    // and cursor color and hides the label while focused.
    var isSubmitting by remember { mutableStateOf(false) }
    // Keyboard controller used after sending to close the soft keyboard; it may be null, hence the
    // safe call.
    val haptic = LocalSoftwareKeyboardController.current

    var showError by remember { mutableStateOf(false) }

    // Re-applies the selected rating each time it changes
    LaunchedEffect(selectedRating) {
        selectedRating = selectedRating
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.checkout_background),
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        properties = ModalBottomSheetDefaults.properties(isFocusable = true, shouldDismissOnBackPress = true)
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.padding_16),
                    end = dimensionResource(R.dimen.padding_16)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.review_order_label_left),
                        style = TextStyle(
                            color = colorResource(id = R.color.text_color),
                            fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_20).toSp() },
                            fontWeight = FontWeight.Bold
                        )
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // The overall rating is truncated to an Int for local state and also passed up
                    // as the raw Float, so choosing 4.0f stores 4 here and makes the card's bar
                    // show 4 too.
                    RatingBarView(
                        selectedRating,
                        { value ->
                            selectedRating = value.toInt()
                            onRatingChanged(value)
                        }
                    )

                    // The warning appears only after a send attempt with no rating; picking any
                    // rating hides it even though showError stays true.
                    if (showError && selectedRating == 0) {
                        Text(
                            text = stringResource(id = R.string.order_review_vote),
                            modifier = Modifier.padding(top = 8.dp),
                            color = Color.Red,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacer_height)))

                Column(modifier = Modifier.fillMaxWidth()) {
                    // Color follows focus: the normal text color while the field is focused, the
                    // hint color otherwise.
                    val textColor = colorResource(
                        if (isSubmitting) R.color.text_color else R.color.text_color_hint
                    )

                    TextField(
                        value = comment,
                        onValueChange = { comment = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(100.dp)
                            .onFocusChanged { focusState -> isSubmitting = focusState.isFocused },
                        enabled = true,
                        textStyle = TextStyle(color = textColor),
                        label = {
                            if (comment.isEmpty() && !isSubmitting) {
                                Text(text = "", color = textColor)
                            }
                        },
                        shape = RoundedCornerShape(dimensionResource(R.dimen.order_box_corner)),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = colorResource(id = R.color.homescreen_background),
                            cursorColor = textColor,
                            focusedIndicatorColor = Color.Transparent
                        )
                    )
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacer_height)))
            }

            // One row per question, with no index used; the list comes from the view model's
            // orderDetails LiveData.
            itemsIndexed(questions.orEmpty()) { _, question ->
                val questionRating = orderSummaries?.get(question.questionId) ?: 0

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(R.dimen.padding_16)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = question.text,
                        color = colorResource(id = R.color.text_color),
                        style = TextStyle(
                            fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_16).toSp() },
                            fontWeight = FontWeight.Bold
                        )
                    )

                    // Answers are written through setAnswer keyed by questionId, truncating the
                    // Float rating to an Int.
                    RatingBarView(
                        questionRating,
                        { value -> viewModel.setAnswer(question.questionId, value.toInt()) }
                    )
                }
            }

            item {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacer_height)))

                // Sending with no overall rating only raises the error flag and keeps the sheet
                // open; otherwise the review is submitted before the sheet is dismissed and the
                // keyboard hidden.
                Button(
                    onClick = {
                        if (selectedRating == 0) {
                            showError = true
                        } else {
                            // Only the comment and overall rating are passed here; per-question
                            // answers were already handed to the view model through setAnswer.
                            viewModel.submitReview(comment, selectedRating)
                            onDismiss()
                            haptic?.hide()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.height_button_minimum)),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.order_box_corner)),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.accent))
                ) {
                    Text(text = stringResource(id = R.string.send))
                }

                // Fixed trailing space below the send button at the end of the list.
                Spacer(modifier = Modifier.height(80.dp))
            }
        }
    }
}
