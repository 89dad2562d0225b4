/*
 * RecyclerView adapter for the navigation drawer. buildItems builds the list as a header, then one
 * entry per menu item from the injected MenuProvider, then a login or logout entry chosen by
 * PosAccount.isLogged(). Each entry carries a NavItemType whose viewType selects the layout and
 * view-holder class in onCreateViewHolder. Each holder's bind routes clicks back to the owning
 * BaseNavDrawerActivity. The constructor builds the first list, and updateItems replaces it and
 * redraws everything.
 */
package com.mirotra.customer.core.common.adapters;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import menu.MenuProvider;

/**
 * Adapter for the navigation drawer. Manages the different types of views in the navdrawer
 * by implementing an internal paradigm in which each item is one of the enum {@link NavItemType}.
 */
public class NavDrawerAdapter extends RecyclerView.Adapter<NavDrawerAdapter.NavViewHolder> {

    @Inject
    MenuProvider itemsBuilder;

    private List<NavItem> items;
    private final BaseNavDrawerActivity activity;

    private enum NavItemType {
        HEADER(R.layout.navdrawer_header) {
            @Override
            NavViewHolder getViewHolder(View v, NavDrawerAdapter adapter) {
                return new HeaderViewHolder(v, adapter);
            }
        }, ITEM(R.layout.navdrawer_li) {
            @Override
            NavViewHolder getViewHolder(View v, NavDrawerAdapter adapter) {
                return new NavItemViewHolder(v, adapter);
            }
        }, LOGOUT(R.layout.navdrawer_li_logout) {
            @Override
            NavViewHolder getViewHolder(View v, NavDrawerAdapter adapter) {
                return new LogoutViewHolder(v, adapter);
            }
        }, LOGIN(R.layout.navdrawer_li_login) {
            @Override
            NavViewHolder getViewHolder(View v, NavDrawerAdapter adapter) {
                return new LoginViewHolder(v, adapter);
            }
        };

        private final int layoutId;
        public int viewType;

        /**
         * Linear search over the four types that returns null when no type has the id.
         * onCreateViewHolder does not check for null, so it must only receive ids produced by
         * getItemViewType.
         */
        static NavItemType getById(int id) {
            for (NavItemType itemType : values()) {
                if (id == itemType.viewType) {
                    return itemType;
                }
            }
            return null;
        }

        NavItemType(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            // Enum constructors may not read the enum's own non-constant static fields, so the
            // counter lives in a nested class. It starts at 0 and advances in declaration order,
            // giving HEADER 0, ITEM 1, LOGOUT 2 and LOGIN 3. Reordering the constants reassigns
            // the ids.
            this.viewType = IdCounter.nextId++;
        }

        /* ViewTypes must be unique, so a counter of the next id is kept. */
        private static class IdCounter {
            public static int nextId;
        }

        /**
         * Each constant returns the holder class that matches its layout.
         */
        abstract NavViewHolder getViewHolder(View v, NavDrawerAdapter adapter);
    }

    /**
     * Base view holder for the navdrawer.
     */
    public abstract static class NavViewHolder extends BaseViewHolder {

        /**
         * Gives holders access to the adapter's activity for click handling.
         */
        protected final NavDrawerAdapter adapter;

        public NavViewHolder(View itemView, NavDrawerAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        /**
         * Called from onBindViewHolder with the entry at the holder's position.
         */
        abstract void bind(NavItem item);
    }

    /**
     * View holder for menu items.
     */
    public static class NavItemViewHolder extends NavViewHolder {

        TextView label;
        ImageView icon;
        View separator;

        public NavItemViewHolder(View itemView, NavDrawerAdapter adapter) {
            super(itemView, adapter);
        }

        /**
         * The second argument to navigateToItem is always true here.
         */
        private void onItemClicked(@NonNull NavItem item, View view) {
            adapter.activity.navigateToItem(item.menuItem, true);
        }

        @Override
        protected void bindViews() {
            label = (TextView) findView(R.id.item_label);
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            separator = findView(R.id.item_separator);
        }

        @Override
        void bind(NavItem item) {
            label.setText(item.menuItem.getLabelText(label.getContext()));
            icon.setImageResource(item.menuItem.drawableId);
            icon.setColorFilter(itemView.getContext().getResources().getColor(R.color.navigation_icon_color), PorterDuff.Mode.MULTIPLY);
            // The listener is set on every bind, so a recycled holder always captures its current
            // entry rather than one it showed before.
            itemView.setOnClickListener((View v) -> onItemClicked(item, v));
            // Only the REGIONS entry shows its separator and all others hide it, which also resets
            // recycled rows.
            separator.setVisibility(item.menuItem == NavDrawerItem.REGIONS ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * View holder for logout.
     */
    private static class LogoutViewHolder extends NavViewHolder {
        ImageView icon;

        LogoutViewHolder(View itemView, NavDrawerAdapter adapter) {
            super(itemView, adapter);
        }

        /**
         * Closes the drawer; once it has closed, the app's "Are you sure?" signs the customer out
         * (see ScreenHelper.getScreen).
         */
        private void onLogoutClicked(View view) {
            adapter.activity.scheduleDrawerClose();
        }

        @Override
        protected void bindViews() {
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
        }

        @Override
        void bind(NavItem item) {
            itemView.setOnClickListener(this::onLogoutClicked);
            icon.setColorFilter(itemView.getContext().getResources().getColor(R.color.navigation_icon_color), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * View holder for login.
     */
    private static class LoginViewHolder extends NavViewHolder {
        ImageView icon;

        LoginViewHolder(View itemView, NavDrawerAdapter adapter) {
            super(itemView, adapter);
        }

        private void onSignInClicked(View view) {
            Navigator.openSignIn(adapter.activity);
        }

        /**
         * The label is set here rather than in bind, because the LOGIN row's text never depends on
         * the entry.
         */
        @Override
        protected void bindViews() {
            ((TextView) findView(R.id.item_label)).setText(R.string.sign_in_button);
            icon = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
        }

        @Override
        void bind(NavItem item) {
            itemView.setOnClickListener(this::onSignInClicked);
            icon.setColorFilter(itemView.getContext().getResources().getColor(R.color.navigation_icon_color), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * View holder for the header of the navdrawer.
     */
    public static class HeaderViewHolder extends NavViewHolder {

        public HeaderViewHolder(View itemView, NavDrawerAdapter adapter) {
            super(itemView, adapter);
        }

        /**
         * The header has nothing to bind: no views are looked up and bind does nothing.
         */
        @Override
        protected void bindViews() {
        }

        @Override
        void bind(NavItem item) {
        }
    }

    public NavDrawerAdapter(BaseNavDrawerActivity activity, final boolean isServed, boolean flag1, boolean flag2) {

        // Injection must come first, because buildItems below reads itemsBuilder.
        Application.getSharedComponent().inject(this);

        this.activity = activity;

        final boolean isLoggedIn = PosAccount.isLogged();
        boolean useLocation = Application.getSharedComponent().getAppConfig().isLocationEnabled();
        // Here the third, fourth and sixth arguments are fixed at true, false and null, while
        // updateItems passes computed values in those places.
        items = buildItems(itemsBuilder.getMenuItems(isServed, isLoggedIn, true, false, useLocation, null, flag1, flag2), isLoggedIn);
    }

    @NonNull
    private List<NavItem> buildItems(List<NavDrawerItem> menuItems, boolean isLoggedIn) {
        // The result always has menuItems.size() + 2 entries: the header at 0, the menu items in
        // their given order, and login or logout last. Three menu items give positions 0 to 4.
        List<NavItem> items = new ArrayList<>();
        items.add(new NavItem());
        for (NavDrawerItem item : menuItems) {
            items.add(new NavItem(item));
        }
        items.add(new NavItem(isLoggedIn));
        return items;
    }

    public void bindItem(@NonNull NavViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public NavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        NavItemType itemType = NavItemType.getById(viewType);
        // Inflates with the activity as context and with the parent given but not attached, as
        // RecyclerView requires.
        View v = LayoutInflater.from(activity).inflate(itemType.layoutId, parent, false);
        return itemType.getViewHolder(v, this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum's counter-assigned id, which onCreateViewHolder maps back through
        // getById.
        return items.get(position).type.viewType;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateItems(boolean showStoreList, boolean useLocation, boolean ifReviewEnableForTenant, @Nullable RegionDto currentRegionDto, boolean ifUseFaceIdForTenant) {
        final boolean isLoggedIn = PosAccount.isLogged();
        boolean useLocationPref = Application.getSharedComponent().getAppConfig().isLocationEnabled();
        // When the location preference is off, the device check replaces the caller's face-id
        // flag; when it is on, the caller's value is used. For example, preference off, caller
        // true and device unsupported gives false.
        if (!useLocationPref) {
            ifUseFaceIdForTenant = DeviceHelper.isFaceIdSupported();
        }
        boolean showQR = DeviceHelper.isQrSupported();
        // The third argument is the negation of the useLocation parameter, while the separate
        // preference value goes in the fifth place.
        items = buildItems(itemsBuilder.getMenuItems(showStoreList, isLoggedIn, !useLocation, ifReviewEnableForTenant, useLocationPref, currentRegionDto, ifUseFaceIdForTenant, showQR), isLoggedIn);
        // The whole list object is replaced, so a full data-set refresh is used instead of
        // item-level notifications.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NavViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Returns a single item in the {@link RecyclerView}. The navdrawer adapter considers items to be
     * the header, menu items the user can select, or the login/logout item shown at the bottom.
     */
    private class NavItem {
        /**
         * Null for header, login and logout entries; only ITEM holders read it.
         */
        NavDrawerItem menuItem;
        NavItemType type;

        NavItem() {
            type = NavItemType.HEADER;
        }

        NavItem(@NonNull NavDrawerItem item) {
            type = NavItemType.ITEM;
            menuItem = item;
        }

        NavItem(boolean isLoggedIn) {
            type = isLoggedIn ? NavItemType.LOGOUT : NavItemType.LOGIN;
        }
    }

}
