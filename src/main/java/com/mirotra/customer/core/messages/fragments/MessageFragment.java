/*
 * Loads one message by id from the server and shows it through ViewStateSwitcher as a loading,
 * content or error pane, with the body rendered as HTML and its links clickable. onViewCreated
 * wires the views and starts load(). The answer reaches show() or showError() on the main thread,
 * and a try-again button calls load() again. After showing an unread message it sends a separate
 * request to mark it read and ignores the outcome. The load's subscription is dropped in
 * onDestroyView.
 */
package com.mirotra.customer.core.messages.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.dto.SetEventsReadDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.Collections;

import schedulers.RxSchedulers;
import um.i_2;

/**
 * One message in full (rich messages carry HTML). Once shown it is marked read on the server.
 */
public class MessageFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the message id and eventId() reads it.
     */
    private static final String ARG_EVENT_ID = "event_id";

    private ViewStateSwitcher stateSwitcher;
    private TextView subjectView;
    private TextView dateView;
    private TextView textView;
    private TextView errorLabel;
    /**
     * Handle of the latest load, unsubscribed in onDestroyView.
     */
    private i_2 subscription;

    public static MessageFragment newInstance(String eventId) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_f, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subjectView = view.findViewById(R.id.message_header);
        dateView = view.findViewById(R.id.message_date);
        textView = view.findViewById(R.id.message_text);
        errorLabel = view.findViewById(R.id.error_label);
        // Try again reuses load(), which puts the switcher back to loading before asking again.
        view.findViewById(R.id.try_again_button).setOnClickListener(v -> load());
        stateSwitcher = new ViewStateSwitcher.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .errorView(view.findViewById(R.id.error_ui))
                .build();
        // Must run after the switcher is built, because load() calls showLoading first.
        load();
    }

    private String eventId() {
        // requireArguments throws if the fragment was created without arguments, that is, not
        // through newInstance.
        return requireArguments().getString(ARG_EVENT_ID);
    }

    private void load() {
        stateSwitcher.showLoading();
        // A fresh API instance for each load. The token is read when the lambda runs, so a retry
        // uses the current token.
        MessagesApi api = CertificateUtils.create(MessagesApi.class);
        subscription = ApiCalls.execute(() -> api.getMessage(eventId(), PosAccount.getToken()))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::show, this::showError);
    }

    private void show(PosBaseResponse<MessageDto> response) {
        MessageDto message = response.result;
        // A response without a result leaves the loading pane showing. A null view means the view
        // was torn down before the answer came.
        if (message == null || getView() == null) {
            return;
        }
        subjectView.setText(message.subject);
        // A missing date or text clears the view rather than leaving an earlier value.
        dateView.setText(message.sent != null ? DateFormatter.formatDateTime(message.sent) : null);
        // COMPACT mode separates block elements with single line breaks.
        textView.setText(message.text != null ? Html.fromHtml(message.text, Html.FROM_HTML_MODE_COMPACT) : null);
        // Needed so that links in the HTML respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        stateSwitcher.showContent();
        // A message already marked read sends nothing.
        if (!message.isRead) {
            // SetEventsReadDto takes an ArrayList, so the single id is wrapped in a mutable list.
            ArrayList<String> ids = new ArrayList<>(Collections.singletonList(message.id));
            // Both outcomes are ignored and the subscription is not kept, so the screen neither
            // waits for this request nor reacts to it.
            ApiCalls.execute(() -> CertificateUtils.create(MessagesApi.class).setEventsRead(new SetEventsReadDto(ids), PosAccount.getToken()))
                    .subscribe(ignored -> { }, ignored -> { });
        }
    }

    private void showError(Throwable error) {
        if (getView() == null) {
            return;
        }
        // The label shows the throwable's message exactly as it is, and that message may be null.
        errorLabel.setText(error.getMessage());
        stateSwitcher.showError();
    }

    @Override
    public void onDestroyView() {
        // Stops the pending load so that its callbacks stop once the view is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
