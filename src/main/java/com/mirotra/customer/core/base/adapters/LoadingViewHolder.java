/*
 * Shows the footer row of a paged list: a spinner while loading and, after a failed load, an error
 * message and a retry button. LoadingDelegate connects this holder to the adapter-delegate scheme.
 * It claims any NetworkState item and inflates the loading layout, while the state itself is
 * applied by calling bind with the current state and a retry action. Each of the three views is
 * looked up once in the constructor and may be missing from the layout, in which case bind skips
 * it.
 */
package com.mirotra.customer.core.base.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.network.NetworkState;
import com.yumasoft.ypos.tilitesto.customer.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {
    private Button tryAgainButton;
    private TextView errorText;
    private ProgressBar progressBar;

    public LoadingViewHolder(View itemView) {
        super(itemView);

        progressBar = itemView.findViewById(R.id.loading_ui);
        tryAgainButton = itemView.findViewById(R.id.pagination_tryAgain);
        errorText = itemView.findViewById(R.id.pagination_error);
    }

    /**
     * Registers the footer with the delegate list; getViewType returns the layout id, so the view
     * type number and the layout resource are the same value.
     */
    public static class LoadingDelegate extends AdapterDelegate<NetworkState, LoadingViewHolder> {

        @Override
        public boolean isForViewType(int position, Object item) {
            // Matches any NetworkState whatever its value, so the load state that the adapter
            // supplies at its last position selects this delegate.
            return item instanceof NetworkState;
        }

        @Override
        public LoadingViewHolder createViewHolder(ViewGroup parent) {
            return new LoadingViewHolder(inflate(parent));
        }

        @Override
        public void bindViewHolder(LoadingViewHolder viewHolder, NetworkState item) {
        }

        @Override
        public int getLayoutId() {
            return R.layout.loading_li;
        }

        @Override
        public int getViewType() {
            return R.layout.loading_li;
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view takes no space in the row.
     */
    private int toVisibility(boolean constraint) {
        return constraint ? View.VISIBLE : View.GONE;
    }

    public void bind(NetworkState networkState, Runnable retryAction) {
        if (progressBar != null) {
            // The spinner shows only in the RUNNING state; a null state hides it.
            progressBar.setVisibility(toVisibility(networkState == NetworkState.RUNNING));
        }

        if (tryAgainButton != null) {
            // The listener is set again on every bind, so a recycled holder does not keep the
            // retry action of an earlier bind; a null action clears it.
            if (retryAction != null) {
                tryAgainButton.setOnClickListener(view -> runOnClick(retryAction, view));
            } else {
                tryAgainButton.setOnClickListener(null);
            }
            // The button shows only when there is an action to run and the state reports failure;
            // for example, a failed state with a null retryAction hides it.
            boolean isFailed = retryAction != null && networkState != null && networkState.isFailed();
            tryAgainButton.setVisibility(toVisibility(isFailed));
        }
        if (errorText != null) {
            errorText.setVisibility(toVisibility(networkState != null && networkState.isFailed()));
            // A null or empty message leaves the current text unchanged, which is either the
            // layout's text or the text from an earlier bind of this holder.
            if (networkState != null && networkState.isFailed() && !TextUtils.isEmpty(networkState.message)) {
                errorText.setText(networkState.message);
            }
        }
    }

    private static void runOnClick(Runnable action, View view) {
        action.run();
    }
}
