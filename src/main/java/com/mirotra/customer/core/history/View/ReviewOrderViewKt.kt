/*
 * Builds the Compose screens for rating an order and answering review questions.
 * OrderReviewRatingView shows the order's star rating and, when its check on the view model
 * passes, hands a tapped rating to onOpenQuestions. RatingBarView draws five stars and only
 * reports taps, so each caller must feed the new rating back in for the stars to change.
 * ReviewBottomSheet shows a modal sheet with an overall rating, a comment field, one star row per
 * question and a submit button. When viewModel.reviewQuestions is non-empty, the sheet shows the
 * stored review read-only: the rating snaps back, the field is disabled and the button is hidden.
 */
package com.mirotra.customer.core.history.View

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel.HistoryItem.ReviewItem
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto
import com.yumasoft.ypos.tilitesto.customer.R

/**
 * Shows the order's rating row with a title that depends on whether the view model already holds
 * review questions; enabled is accepted but not read here.
 */
@Composable
fun OrderReviewRatingView(
    item: OrderHistoryViewModel.HistoryItem,
    enabled: Boolean,
    viewModel: OrderHistoryViewModel,
    onOpenQuestions: (Float) -> Unit
) {
    // Local rating state, kept across recompositions; it starts at 0 and only ReviewItem data or a
    // tap changes it.
    var rating by remember { mutableStateOf(0f) }
    // Recomputed on each recomposition from the last review question's actual value converted to a
    // string; it gates whether a tap is passed to onOpenQuestions.
    var isSubmitEnabled = viewModel.reviewQuestions.lastOrNull()?.actual.toString().isNotEmpty()

    // Runs during every composition, so for a ReviewItem the stored rating overwrites any tapped
    // value as soon as the state change recomposes, and the stars keep showing item.rating.
    if (item is ReviewItem) {
        rating = item.rating.toFloat()
    }

    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 25.dp, bottom = 25.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.padding_normal)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = if(viewModel.reviewQuestions.isNotEmpty()) stringResource(R.string.review_order_label_left) else stringResource(R.string.details_order_rate),
                style = TextStyle(
                    fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_20).toSp() },
                    fontWeight = FontWeight.Medium,
                    color = colorResource(R.color.text_color)
                )
            )
            // Both branches of the tap handler store the tapped value first; only the forwarding
            // to onOpenQuestions depends on isSubmitEnabled.
            RatingBarView(
                rating = rating.toInt(),
                onRatingChanged = {
                    rating = it
                    if(!isSubmitEnabled) return@RatingBarView
                    onOpenQuestions(rating)
                },
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.padding_small), top = 25.dp)
            )
        }
    }
}

/**
 * Stateless five-star row: it renders from rating and reports taps, and it never changes its own
 * display.
 */
@Composable
fun RatingBarView(
    rating: Int,
    onRatingChanged: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
    ) {
        (1..5).forEach { index ->
            val starRes = if (index <= rating) R.drawable.ic_star_filled_new else R.drawable.ic_star_empty_new
            Image(
                painter = painterResource(id = starRes),
                contentDescription = "Star $index",
                modifier = Modifier
                    .size(48.dp)
                    .clickable { onRatingChanged(index.toFloat()) },
                colorFilter = ColorFilter.tint(colorResource(R.color.accent))
            )
        }
    }
}

/**
 * The caller owns the question answers through reviewAnswers and onAnswerChanged. The sheet keeps
 * the comment text and overall rating in its own state, and onDismiss fires on a swipe, an outside
 * tap or back press.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewBottomSheet(
    viewModel: OrderHistoryViewModel,
    questions: List<OrderReviewQuestionDto>,
    reviewAnswers: Map<String, Int>,
    initialRating: Float,
    onAnswerChanged: (String, Int) -> Unit,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit,
    onRatingChanged: (Float) -> Unit
) {
    var reviewText by remember { mutableStateOf("") }
    // remember uses initialRating only on the first composition, so on its own this would not
    // follow later changes from the caller.
    var rating by remember { mutableStateOf(initialRating) }
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val isReviewTextFocused = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    var isSubmitEnabled = false
    // Copies a new initialRating into the local state each time the caller passes a different
    // value, which overrides any rating tapped in the meantime.
    LaunchedEffect(initialRating) { rating = initialRating }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = colorResource(R.color.checkout_background),
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        properties = ModalBottomSheetDefaults.properties(isFocusable = true, shouldDismissOnBackPress = true)
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.padding_16),
                    end = dimensionResource(R.dimen.padding_16),
                    bottom = 40.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Same title choice as OrderReviewRatingView: one label once review questions
                    // exist, the rating prompt otherwise.
                    Text(
                        text = if(viewModel.reviewQuestions.isNotEmpty()) stringResource(R.string.review_order_label_left) else
                            stringResource(R.string.details_order_rate),
                        style = TextStyle(
                            fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_20).toSp() },
                            fontWeight = FontWeight.Medium,
                            color = colorResource(R.color.text_color)
                        )
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    RatingBarView(
                        rating = rating.toInt(),
                        onRatingChanged = {
                            // Once a review exists, the rating stays at the stored one
                            if(viewModel.reviewQuestions.isNotEmpty()) {
                                // Takes the stored rating from the last entry of reviewQuestions,
                                // so a tap on any star just redraws that value.
                                rating = viewModel.reviewQuestions.lastOrNull()?.rating?.toFloat()!!
                            } else {
                                rating = it
                                // The tapped value is both shown locally and reported, letting the
                                // caller record the new overall rating.
                                onRatingChanged(it)
                            }
                        },
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacer_height)))

                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Both text and cursor use the full text color while the field has focus, and
                    // the hint color otherwise.
                    val hintColor = if(isReviewTextFocused.value) colorResource(R.color.text_color)
                    else colorResource(R.color.text_color_hint)
                    // With an existing review the field shows the last question's actual value as
                    // a string; otherwise it shows what the user typed.
                    val displayedText = if(viewModel.reviewQuestions.isNotEmpty()) viewModel.reviewQuestions.lastOrNull()?.actual.toString() else reviewText
                    val boxShadow = RoundedCornerShape(dimensionResource(R.dimen.order_box_corner))

                    val boxModifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .onFocusChanged { focusState ->
                            isReviewTextFocused.value = focusState.isFocused
                        }

                    // A transparent focused border leaves only the background color to mark the
                    // field while typing.
                    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = colorResource(R.color.homescreen_background),
                        cursorColor = hintColor,
                        focusedBorderColor = Color.Transparent
                    )

                    OutlinedTextField(
                        value = displayedText,
                        enabled = viewModel.reviewQuestions.isEmpty(),
                        onValueChange = { reviewText = it },
                        textStyle = TextStyle(color = hintColor),
                        label = {
                            if (reviewText.isEmpty() && !isReviewTextFocused.value) {
                                Text(
                                    text = if(viewModel.reviewQuestions.isEmpty()) stringResource(R.string.comment_hint) else "",
                                    color = hintColor
                                )
                            }
                        },
                        modifier = boxModifier,
                        shape = boxShadow,
                        colors = textFieldColors
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacer_height)))
            }

            // One block per question, each with its text and its own star row.
            itemsIndexed(questions) { _, question ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(R.dimen.padding_16)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = question.text!!,
                        style = TextStyle(
                            fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_16).toSp() },
                            fontWeight = FontWeight.Medium
                        ),
                        color = colorResource(R.color.text_color)
                    )
                    // Answers are looked up by questionId, and an unanswered question shows 0,
                    // meaning five empty stars. A tap only reports the value, so the stars move
                    // only after the caller puts it into reviewAnswers.
                    RatingBarView(
                        rating = reviewAnswers[question.questionId] ?: 0,
                        onRatingChanged = { newRating ->
                            onAnswerChanged(question.questionId, newRating.toInt())
                        },
                    )
                }
            }

            item {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacer_height)))
                // The submit button exists only while no review questions are loaded, matching the
                // editable state of the rating and comment.
                if(viewModel.reviewQuestions.isEmpty()) {
                    // On click, the typed comment is passed to onSubmit and the software keyboard
                    // is hidden if a controller is available.
                    Button(
                        onClick = {
                            onSubmit(reviewText)
                            isSubmitEnabled = true
                            keyboardController?.hide()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(R.dimen.height_button_minimum)),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.order_box_corner)),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.accent))
                    ) {
                        Text(
                            text = stringResource(R.string.submit),
                            style = yumaButtonAdditionalTextStyle()
                        )
                    }
                    // Extra space below the button, added on top of the list's 40dp bottom
                    // padding.
                    Spacer(modifier = Modifier.height(80.dp))
                }
            }
        }
    }
}
