/*
 * Supplies exactly one row, a login prompt whose text comes from string resources. Tapping it asks
 * the navigator to open the login screen with the activity given to the adapter. That activity is
 * handed to each view holder at creation, because the holder class is static.
 */
package com.mirotra.customer.core.homescreen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.yumasoft.ypos.tilitesto.customer.R;

public class LoginAdapter extends RecyclerView.Adapter<LoginAdapter.LoginViewHolder> {

    private final FragmentActivity fragmentManager;

    public LoginAdapter(FragmentActivity fragmentManager) {

        this.fragmentManager = fragmentManager;
    }

    @Override
    public LoginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.home_screen_login_li, parent, false);
        return new LoginViewHolder(itemView, fragmentManager);
    }

    @Override
    public void onBindViewHolder(LoginViewHolder holder, int position) {
        // The position is ignored, since there is only one row.
        bindLoginView(holder, position);
    }

    public void bindLoginView(LoginViewHolder holder, int position) {
        holder.loginText.setText(ResourceStrings.get(R.string.homescreen_login));
    }

    @Override
    public int getItemCount() {
        // Fixed at one row, independent of any data.
        return 1;
    }

    public static class LoginViewHolder extends RecyclerView.ViewHolder {

        TextView loginText;

        public LoginViewHolder(View itemView, FragmentActivity fragmentManager) {
            super(itemView);

            this.loginText = itemView.findViewById(R.id.homescreen_login);
            // The click is bound once at creation and captures the activity.
            itemView.setOnClickListener((v) -> openLogin(fragmentManager, v));
        }

        /**
         * Only the activity is used; the clicked view is ignored.
         */
        private static void openLogin(FragmentActivity fragmentManager, View itemView) {
            Navigator.openLogin(fragmentManager);
        }
    }
}
