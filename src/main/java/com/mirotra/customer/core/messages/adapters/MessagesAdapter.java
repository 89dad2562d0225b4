/*
 * Shows a paged list of messages in a RecyclerView. PagingItemAdapter receives MessageDto items
 * and hands each one to the single MessageViewDelegate, which inflates message_li and creates a
 * MessageViewHolder. The holder fills in the header, body, date, type label and read mark. For
 * unread messages that are not rich types, it sends a set-events-read request as soon as the row
 * is bound. Rich messages open a details screen when tapped, while links in plain text ask for
 * confirmation before the adapter's activity opens them. diffCallback matches rows by id and
 * treats content as unchanged only when both references are the same object.
 */
package com.mirotra.customer.core.messages.adapters;

import android.annotation.SuppressLint;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.adapters.AdapterDelegate;
import com.mirotra.customer.core.base.adapters.PagingItemAdapter;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.UrlLinkMovementMethod;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.dto.MessageType;
import com.mirotra.customer.core.messages.network.dto.SetEventsReadDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

import reactive.Deferred;

public class MessagesAdapter extends PagingItemAdapter<MessageDto> {

    private static final String tag = MessagesAdapter.class.getSimpleName();

    /**
     * Kept so that view holders can open a confirmed link through an activity; it is set once, in
     * the constructor.
     */
    private final BaseActivity activity;

    public MessagesAdapter(BaseActivity activity) {
        // The shared diffCallback decides how submitted lists are diffed; the second argument is
        // passed as null.
        super(diffCallback, null);
        this.activity = activity;
    }

    @Override
    protected List<AdapterDelegate> createDelegates() {
        // A single delegate handles every item, so all rows share one view type and one layout.
        return Collections.singletonList(new MessageViewDelegate(this));
    }

    @Override
    protected String getLogTag() {
        return tag;
    }

    private class MessageViewDelegate extends AdapterDelegate<MessageDto, MessageViewHolder> {

        MessagesAdapter adapter;

        public MessageViewDelegate(MessagesAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean isForViewType(int position, @NonNull Object item) {
            return item instanceof MessageDto;
        }

        @Override
        public int getLayoutId() {
            return R.layout.message_li;
        }

        @Override
        public int getPlaceholderLayoutId() {
            // Placeholders use the same row layout as loaded messages, so the holder finds the
            // same views in both.
            return R.layout.message_li;
        }

        @Override
        public void bindViewHolder(MessageViewHolder viewHolder, MessageDto item) {
            viewHolder.bind(item);
        }

        @NonNull
        @Override
        public MessageViewHolder createViewHolder(ViewGroup parent) {
            // The adapter is passed on so the holder can reach its activity when a link is opened.
            return new MessageViewHolder(inflate(parent), adapter);
        }
    }

    private static class MessageViewHolder extends RecyclerView.ViewHolder {

        private final View messageView;
        private final TextView headerView;
        private final TextView textView;
        private final TextView dateView;
        private final TextView typeView;
        private final ImageView markView;
        private final MessagesAdapter adapter;

        /**
         * Each row view is looked up once here, and bind later uses these fields without null
         * checks, so every id must exist in the row layout.
         */
        public MessageViewHolder(View view, MessagesAdapter adapter) {
            super(view);
            messageView = view.findViewById(R.id.message_view);
            headerView = view.findViewById(R.id.message_header);
            textView = view.findViewById(R.id.message_text);
            dateView = view.findViewById(R.id.message_date);
            typeView = view.findViewById(R.id.message_type);
            markView = view.findViewById(R.id.mark_message);
            this.adapter = adapter;
        }

        private static void onSetReadSuccess(PosBaseResponse response){

        }

        private static void onSetReadError(Throwable throwable) {

        }

        private void openMessageDetails(MessageDto item, View v) {

            // Only the id and subject are passed to the details screen; the message body is not
            // forwarded.
            Navigator.openMessageDetails(itemView.getContext(), item.id, item.subject);
        }

        private void openLink(String link) {

            BaseActivity activity = adapter.activity;

            Navigator.openUrl(activity, link);
        }

        /**
         * Returns true at once, before the user answers, so UrlLinkMovementMethod treats the click
         * as handled; the link opens only from the dialog's confirm action.
         */
        private boolean confirmOpenLink(String link) {

            String message = ResourceStrings.getString(R.string.confirm_go_to_url, link);

            DialogHelper.showConfirmation(itemView.getContext(), message, () -> openLink(link), null);

            return true;
        }

        /**
         * Builds a Retrofit call that marks the given ids as read, using the account token read
         * when the call is built.
         */
        private static Call requestSetEventsRead(ArrayList<String> ids) {

            return CertificateUtils.create(MessagesApi.class)
                    .setEventsRead(new SetEventsReadDto(ids), PosAccount.getToken());
        }

        /**
         * The single id is wrapped in a list because the request body takes a list; the call
         * itself comes from the supplier handed to ApiCalls.execute.
         */
        private Deferred markAsRead(String id) {

            ArrayList<String> list = new ArrayList<>();
            list.add(id);

            return ApiCalls.execute(() -> requestSetEventsRead(list));
        }

        /**
         * Rows are recycled, so each branch has to overwrite whatever an earlier item set. A null
         * item clears only the four texts and returns; it leaves the mark image and click listener
         * untouched.
         */
        public void bind(MessageDto item) {

            if (item == null) {
                headerView.setText(null);
                textView.setText(null);
                dateView.setText(null);
                typeView.setText(null);
                return;
            }

            // For an unknown type, the row shows the unknown label, blanks the header and body,
            // and removes the mark and click listener. All type-specific handling is skipped, but
            // the date below is still set.
            if (item.type == null) {
                typeView.setText(R.string.message_type_unknown);
                headerView.setText(null);
                textView.setText(null);
                markView.setImageDrawable(null);
                messageView.setOnClickListener(null);
            } else {

                if (item.isRead) {
                    markView.setImageDrawable(DrawableUtils.getTintedDrawableRes(R.drawable.mark_chat_read_24, R.color.text_grey_light));

                } else {

                    markView.setImageDrawable(DrawableUtils.getTintedDrawableRes(R.drawable.mark_chat_unread_24, R.color.accent));

                    // An unread non-rich message is marked read on the server just by being bound.
                    // The item's isRead flag is not changed here, so binding the same item again
                    // sends the request again.
                    if (item.type != MessageType.INFORMATIVE_RICH && item.type != MessageType.PROMO_RICH) {
                        markAsRead(item.id)
                                .subscribe(response -> onSetReadSuccess((PosBaseResponse) response),
                                        throwable -> onSetReadError((Throwable) throwable));
                    }
                }

                // Rich types get an arrow in the accent colour and open the details screen when
                // tapped; every other type shows its name resource in grey and is not clickable.
                if (item.type == MessageType.INFORMATIVE_RICH || item.type == MessageType.PROMO_RICH) {
                    typeView.setText("➔");
                    typeView.setTextColor(messageView.getContext().getResources().getColor(R.color.accent));
                    messageView.setOnClickListener((v) -> openMessageDetails(item, v));
                } else {
                    // The background is cleared only in this branch, so a recycled row keeps any
                    // background while it shows a rich type.
                    typeView.setBackground(null);
                    messageView.setOnClickListener(null);
                    typeView.setText(item.type.nameRes);
                    typeView.setTextColor(messageView.getContext().getResources().getColor(R.color.text_grey_light));
                }

                // Promo messages are recognised by comparing filterValue, not the enum constant,
                // so any type with PROMOCODE's filterValue takes this path; only the first promo
                // code is shown.
                if (item.type.filterValue == MessageType.PROMOCODE.filterValue && !StringUtils.isEmptyList(item.promoCodes)) {

                    String code = item.promoCodes.get(0).promoCode;
                    Integer days = item.promoCodes.get(0).daysOfValidity;

                    headerView.setText(R.string.promo_filter_title);

                    // With days null, the code goes into the template without days; with days 30,
                    // both the code and 30 fill the with-days template.
                    String text = days == null ? ResourceStrings.getString(R.string.msg_promo_code_text_wo_days, code) :
                            ResourceStrings.getString(R.string.msg_promo_code_text_with_days, code, days);

                    textView.setText(text);

                } else {

                    // The subject becomes the header only when it is non-empty and differs from
                    // the body; a subject that just repeats the text falls back to the generic
                    // title.
                    if (!StringUtils.isEmpty(item.subject) && !item.subject.equals(item.text)) {
                        headerView.setText(item.subject);
                    } else {
                        headerView.setText(R.string.message_title);
                    }

                    textView.setText(item.text);
                    // Linkify runs after setText so that it scans the new body; the movement
                    // method then routes taps on the found links to confirmOpenLink.
                    Linkify.addLinks(textView, Linkify.ALL);

                    // Links ask for confirmation before they are opened
                    UrlLinkMovementMethod.UrlClickListener listener = this::confirmOpenLink;
                    textView.setMovementMethod(new UrlLinkMovementMethod(listener));
                }
            }

            // The date is set for every non-null item, including items of unknown type.
            if (item.sent != null) {
                dateView.setText(DateFormatter.formatDateTime(item.sent));
            } else {
                dateView.setText(null);
            }
        }
    };

    /**
     * Static so the constructor can pass it to the super call before any instance field exists.
     */
    public static final DiffUtil.ItemCallback<MessageDto> diffCallback = new DiffUtil.ItemCallback<MessageDto>() {

        @Override
        public boolean areItemsTheSame(@NonNull MessageDto oldItem, @NonNull MessageDto newItem) {

            return isSameId(oldItem, newItem);
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@NonNull MessageDto oldItem, @NonNull MessageDto newItem) {

            return isSameContent(oldItem, newItem);
        }

        @SuppressLint("DiffUtilEquals")
        public boolean isSameContent(MessageDto oldItemBase, MessageDto newItemBase) {
            MessageDto newItem = newItemBase;
            MessageDto oldent = oldItemBase;
            // Content counts as unchanged only for the identical object, so a freshly loaded copy
            // of a message is always rebound, even if its fields are equal.
            return oldent == newItem;
        }

        public boolean isSameId(MessageDto oldItem, MessageDto newItem) {
            // Objects.equals lets two null ids match instead of throwing.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }
    };

}
