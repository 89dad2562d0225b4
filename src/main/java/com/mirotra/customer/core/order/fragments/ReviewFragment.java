/*
 * Shows an order review form: an overall rating, a comment and one rating bar per question, all
 * read from and submitted through an OrderReviewViewModel shared at activity scope. onViewCreated
 * builds the loading/content/error switcher, obtains the view model, observes its comment and
 * vote, applies the editable flag and calls loadQuestions, whose handlers are renderQuestions,
 * which builds one row per question, and showLoadError, which fills the error view. Each row's
 * rating bar writes straight into its question's vote, so onSubmitReview can build the answers
 * from the same list. Submitting needs an overall rating of at least 1 and an editable review;
 * onSubmitSuccess then calls the activity's onReviewSubmitted.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.order.model.OrderReviewViewModel;
import com.mirotra.customer.core.order.network.dtos.OrderReviewAnswerDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

public class ReviewFragment extends BaseFragment {
    private static final String TAG = "ReviewFragment";

    private EditText commentInput;
    private RatingBar ratingBar;
    private TextView errorLabel;
    private Button sendButton;
    private LinearLayout questionContainer;
    private LinearLayout sendBlock;

    private OrderReviewViewModel viewModel;
    private ViewStateSwitcher stateController;

    /**
     * The same list renderQuestions received; row listeners change its items and onSubmitReview
     * reads it. Null until loading delivers a list, or when the delivered list is null.
     */
    private List<OrderReviewQuestionDto> questions;

    private void onReviewsFinished() {
        stateController.showLoading();
    }

    private static void onQuestionRated(OrderReviewQuestionDto question, RatingBar itemBar, float newRating, boolean fromUser) {
        // The cast truncates, so a rating of 3.5 is stored as 3; the bar and fromUser arguments
        // are not used.
        question.vote = (int) newRating;
    }

    private void renderQuestions(List<OrderReviewQuestionDto> loadedQuestions) {
        stateController.showContent();
        // Old rows are removed first so a retry does not add the questions twice.
        questionContainer.removeAllViews();

        questions = loadedQuestions;
        // With a null list the container stays empty and questions stays null, so no answers are
        // sent.
        if (loadedQuestions == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (OrderReviewQuestionDto question : loadedQuestions) {
            View questionV = inflater.inflate(R.layout.common_li_review_question, questionContainer, false);
            RatingBar itemBar = questionV.findViewById(R.id.order_review_rating);
            // Rows are read-only when the review is not editable.
            itemBar.setIsIndicator(!viewModel.isEditable());

            Integer vote = question.vote;
            // A null vote leaves the bar at its default rating.
            if (vote != null) {
                itemBar.setRating((float) vote);
            }

            // The lambda captures this row's question, so each bar updates only its own question.
            itemBar.setOnRatingBarChangeListener((r, rating, fromUser) -> onQuestionRated(question, r, rating, fromUser));

            if (!TextUtils.isEmpty(question.text)) {
                ((TextView) questionV.findViewById(com.yalantis.ucrop.R.id.title)).setText(question.text);
            }
            questionContainer.addView(questionV, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            );
        }
    }

    private void showLoadError(Throwable err) {
        stateController.showError();
        // The text comes from ApiHelper's message for the error, shown in the error view's label.
        errorLabel.setText(ApiHelper.buildErrorMessage(err, requireContext()).getMessage());
        AppLogger.logException(err);
    }

    private void onSendClicked(View v) {
        onSubmitReview();
    }

    private void onRetryClicked(View v) {
        loadQuestions();
    }

    private void applyVote(Integer vote) {
        // A null vote clears the overall bar to 0.
        ratingBar.setRating(vote != null ? vote : 0);
    }

    private void onToolbarSubmitClicked(View v) {
        onSubmitReview();
    }

    private void onSubmitError(Throwable err) {
        stateController.showError();
        showDialog(ApiHelper.showErrorDialogForFragment(err, this));
    }

    private void onSubmitFinished() {
        stateController.showLoading();
    }

    /**
     * Hands control to the hosting OrderReviewActivity, so this fragment must be shown inside one.
     */
    private void onSubmitSuccess(PosBaseResponse response) {
        ((OrderReviewActivity) requireActivity()).onReviewSubmitted();
    }

    private void loadQuestions() {
        // Also run by the retry button; renderQuestions clears the container, so repeated loads
        // replace the rows.
        viewModel.loadOrderWithQuestions(false)
                .g(this::onReviewsFinished)
                .q(wm.a_2.c())
                .x(this::renderQuestions, this::showLoadError);
    }

    public static ReviewFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_f_review);

        ReviewFragment fragment = new ReviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onSubmitReview() {
        // hasVote runs first and shows its own message when the rating is missing; a non-editable
        // review then returns without a message.
        if (!hasVote()) {
            return;
        }
        if (!viewModel.isEditable()) {
            return;
        }

        OrderReviewDto model = new OrderReviewDto();
        model.orderId = viewModel.getOrderId();
        model.comment = commentInput.getText().toString();
        // The cast truncates the overall rating the same way as the question ratings.
        model.vote = (int)ratingBar.getRating();

        // When questions never loaded, answers is not assigned on the DTO.
        if (questions != null) {
            List<OrderReviewAnswerDto> answers = new ArrayList<>();

            for (OrderReviewQuestionDto q : questions) {
                OrderReviewAnswerDto answer = new OrderReviewAnswerDto();
                answer.questionId = q.questionId;
                // A question the user never rated keeps its vote, which may be null, and is still
                // included.
                answer.vote = q.vote;
                answers.add(answer);
            }

            model.answers = answers;
        }

        viewModel.submitReview(model)
                .g(this::onSubmitFinished)
                .x(this::onSubmitSuccess, this::onSubmitError);
    }

    // The overall rating is required before a review can be sent
    private boolean hasVote() {
        // A rating below 1, such as 0, counts as no rating.
        if (ratingBar.getRating() < 1) {
            DialogHelper.showMessage(requireContext(), getString(R.string.order_review_vote));
            return false;
        }

        return true;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        commentInput = (EditText) findViewById2(R.id.order_comment);
        ratingBar = (RatingBar) findViewById2(R.id.order_review_rating);
        errorLabel = (TextView) findViewById2(R.id.error_label);

        sendButton = (Button) findViewById2(R.id.send_order_review);
        // The send button here and the toolbar button added in onViewCreated both lead to
        // onSubmitReview.
        sendButton.setOnClickListener(this::onSendClicked);

        questionContainer = (LinearLayout) findViewById2(R.id.order_review_question_container);
        sendBlock = (LinearLayout) findViewById2(R.id.send_order_review_block);

        setOnClickListener2(R.id.try_again_button, this::onRetryClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.feedback");

        stateController = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        // Activity scope shares the view model with the activity and any other fragment using it
        // there.
        viewModel = new ViewModelProvider(requireActivity()).get(OrderReviewViewModel.class);
        // Observers use the view lifecycle so they stop when this view is destroyed.
        viewModel.comment.observe(getViewLifecycleOwner(), commentInput::setText);
        viewModel.vote.observe(getViewLifecycleOwner(), this::applyVote);

        // The flag is read once; the same value decides the comment, the overall bar, the send
        // block and the toolbar button.
        boolean isEditable = viewModel.isEditable();

        commentInput.setEnabled(isEditable);
        ratingBar.setIsIndicator(!isEditable);
        sendBlock.setVisibility(isEditable ? View.VISIBLE : View.GONE);

        if (isEditable) {
            // The toolbar button is inflated without a parent and added to the activity's toolbar
            // only for an editable review.
            ImageView submitButton = (ImageView) LayoutInflater
                    .from(requireContext())
                    .inflate(R.layout.common_ui_submit_button, null);

            ((OrderReviewActivity)requireActivity()).addToolbarButton(submitButton);
            submitButton.setOnClickListener(this::onToolbarSubmitClicked);
        }

        // Loading starts last because its handlers use the switcher and view model set up above.
        loadQuestions();
    }
}
