/*
 * Builds and shows app-styled alert dialogs. DialogBuilder collects the title, message, custom
 * view, size and button settings. buildDialog inflates R.layout.dialog_pos, fills or hides its
 * title and message parts, inserts the custom view, and wraps the layout in an AlertDialog from
 * the inner AlertDialog.Builder. showDialog then passes the result to showTransparentDialog, which
 * shows it and clears the window background so only the inflated layout's own drawing is visible.
 * Setters only store values or forward them to the inner builder, so they must all be called
 * before buildDialog or showDialog to take effect.
 */
package com.mirotra.customer.core.common.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.common.views.LayoutHelper;
import com.yumasoft.ypos.tilitesto.customer.R;

public class DialogHelper {
    /**
     * Shows the dialog, then gives its window a transparent ColorDrawable background in place of
     * the default one, and returns the same instance so callers can keep or chain it.
     */
    public static AlertDialog showTransparentDialog(AlertDialog dialog, Context context) {
        ResourceStrings.isMobile();
        dialog.show();
        ResourceStrings.isMobile();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Fluent builder where each setter returns this and the last value set for a field wins; for
     * example, setTitleRes followed by setTitle keeps the plain text.
     */
    public static class DialogBuilder {
        private final AlertDialog.Builder builder;
        private final Context context;
        private String message;
        private CharSequence title;
        private View customView;
        /**
         * Layout size used only for the custom view; both start as WRAP_CONTENT and are handed to
         * LayoutHelper.createLinear in buildDialog.
         */
        private int width, height;

        /**
         * Container and dialog from the latest buildDialog call; every call inflates a fresh
         * container and creates a new dialog, replacing both.
         */
        private LinearLayout container;
        private AlertDialog dialog;

        public DialogBuilder(Context context) {
            this.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            this.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            // The inner AlertDialog.Builder keeps the cancelable flag, buttons and listeners as
            // they are set; buildDialog only adds the view and calls create.
            this.builder = new AlertDialog.Builder(context);
            this.context = context;
        }

        /**
         * Every call inflates a new layout, so a custom view added by an earlier call still has
         * the old container as its parent and addView would throw IllegalStateException; build
         * once per custom view.
         */
        public AlertDialog buildDialog() {
            LayoutInflater factory = LayoutInflater.from(builder.getContext());
            container = (LinearLayout) factory.inflate(R.layout.dialog_pos, null);
            TextView titleView = container.findViewById(R.id.dialogTitle);
            TextView messageView = container.findViewById(R.id.dialogMessage);
            View dialogMessageContainer = container.findViewById(R.id.dialogMessageContainer);

            // TextUtils.isEmpty treats null and zero length alike, so an unset title removes the
            // title view with GONE instead of leaving blank space.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }

            // The whole message container is hidden, not just the text view, so its surrounding
            // space goes too when there is no message.
            if (StringUtils.isEmpty(message)) {
                dialogMessageContainer.setVisibility(View.GONE);
            } else {
                messageView.setText(message);
            }

            View fragment = this.customView;
            if (fragment != null) {
                // The minimum width is 250 dp converted to pixels, so a narrow custom view still
                // widens the dialog.
                fragment.setMinimumWidth(ResourceStrings.dpToPx(250.0F));
                LinearLayout.LayoutParams layoutParams = LayoutHelper.createLinear(this.width, this.height, 1);
                // A size of 0 with weight 1 is the LinearLayout idiom for taking the space left by
                // the other children, so setHeight(0) makes the custom view stretch.
                if (this.height == 0) {
                    layoutParams.weight = 1;
                }
                // Index 2 places the custom view after the first two children of the inflated
                // container; addView throws IndexOutOfBoundsException if the layout has fewer than
                // two children.
                container.addView(fragment, 2, layoutParams);
            }

            builder.setView(container);
            this.dialog = builder.create();
            return this.dialog;
        }

        public DialogBuilder setCancelable(boolean isCancelable) {
            this.builder.setCancelable(isCancelable);
            return this;
        }

        public DialogBuilder setMessageRes(int messageRes) {
            // The string is resolved immediately from the builder's context, and a later
            // setMessage call replaces it.
            this.message = builder.getContext().getResources().getString(messageRes);
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setPositiveButton(final int textId,
                                               final DialogInterface.OnClickListener listener) {
            this.builder.setNegativeButton(textId, listener);
            return this;
        }

        public DialogBuilder setNegativeButton(final int textId,
                                               final DialogInterface.OnClickListener listener) {
            this.builder.setNeutralButton(textId, listener);
            return this;
        }

        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.builder.setOnCancelListener(listener);
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.builder.setOnDismissListener(listener);
            return this;
        }

        public DialogBuilder setNeutralButton(final int textId,
                                              final DialogInterface.OnClickListener listener) {
            this.builder.setPositiveButton(textId, listener);
            return this;
        }

        public DialogBuilder setTitleRes(int titleRes) {
            this.title = builder.getContext().getResources().getString(titleRes);
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public DialogBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DialogBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Builds a fresh dialog through buildDialog and shows it with a transparent background, so
         * each call yields a new AlertDialog.
         */
        public AlertDialog showDialog() {
            AlertDialog dialog = buildDialog();

            return showTransparentDialog(dialog, this.context);
        }
    }
}
