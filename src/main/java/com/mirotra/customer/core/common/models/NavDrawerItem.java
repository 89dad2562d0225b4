/*
 * Describes every drawer entry as an enum constant and builds its screen on demand. Most constants
 * name their screen by class name, which the String constructor wraps in a factory that resolves
 * the class by reflection only when the item is opened; MENU passes its own factory instead.
 * fromNavDrawerId maps a clicked view id back to a constant, and getLabelText picks the tenant's
 * override or the string resource.
 */
package com.mirotra.customer.core.common.models;

import android.content.Context;
import android.text.TextUtils;

import com.mirotra.customer.core.store.fragments.MenuHolderFragment;
import com.yumasoft.ypos.tilitesto.customer.R;

import rx.functions.Func0;

/**
 * The entries of the navigation drawer: icon, label, an id that push notifications pass in
 * "extra_show_profile", the fragment tag, and the factory of the screen each one opens.
 */
public enum NavDrawerItem {
    HOMESCREEN(R.drawable.ic_nav_homescreen, R.string.navDrawer_homescreen, R.id.navDrawer_homescreen, "homescreen",
            "com.mirotra.customer.core.homescreen.fragments.HomeFragment"),
    /**
     * A lambda rather than a class name, because the menu holder is made through createForStore
     * with a null store, not through a no-argument factory.
     */
    MENU(R.drawable.ic_nav_menu, R.string.navDrawer_menu, R.id.navDrawer_menu, "menu",
            () -> MenuHolderFragment.createForStore(null)),
    BROWSE(R.drawable.ic_nav_browse, R.string.navDrawer_browse, R.id.navDrawer_browse, "browse",
            "com.mirotra.customer.core.browse.fragments.StoreListHolderFragment"),
    CART(R.drawable.ic_nav_cart, R.string.shopping_cart, R.id.navDrawer_cart, "cart",
            "com.mirotra.customer.core.store.fragments.ShoppingCartFragment"),
    HISTORY(R.drawable.ic_nav_history, R.string.navDrawer_history, R.id.navDrawer_history, "history",
            "com.mirotra.customer.core.history.fragments.HistoryFragment"),
    PROMO(R.drawable.ic_nav_promo, R.string.navDrawer_promo, R.id.navDrawer_promo, "promo",
            "com.mirotra.customer.core.promo.fragments.PromoFragment"),
    NEWS(R.drawable.ic_nav_news, R.string.navDrawer_news, R.id.navDrawer_news, "news",
            "com.mirotra.customer.core.news.fragments.NewsListFragment"),
    MESSAGES(R.drawable.ic_nav_messages, R.string.navDrawer_messages, R.id.navDrawer_messages, "messages",
            "com.mirotra.customer.core.messages.fragments.MessagesListFragment"),
    DELIVERY_ZONES(R.drawable.ic_nav_delivery_zones, R.string.navDrawer_delivery_zones, R.id.navDrawer_delivery_zones, "delivery_zones",
            "com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneYandexMapFragment"),
    PROFILE(R.drawable.ic_nav_profile, R.string.profileActivityTitle, R.id.navDrawer_profile, "profile",
            "com.mirotra.customer.core.profile.fragments.ProfileFragment"),
    REGIONS(R.drawable.ic_nav_regions, R.string.navDrawer_regions, R.id.navDrawer_regions, "regions",
            "com.mirotra.customer.core.common.fragments.RegionsListFragment"),
    ABOUT(R.drawable.ic_nav_about, R.string.navDrawer_about, R.id.navDrawer_about, "about",
            "com.mirotra.customer.core.legal.fragments.LegalDocumentFragment");

    public final int drawableId;
    public final int labelStringId;
    public final int navDrawerId;
    public final String tag;
    /** Creates the item's screen: the menu holder (it needs its store argument) or the named screen. */
    public final Func0<Object> optionsFragment;
    /** A label set at run time (a tenant's own name for the entry) replaces the string. */
    public String overriddenText;

    /**
     * Nothing is loaded here because the class name is only captured, so a wrong name fails with
     * IllegalStateException when the item is opened, not when the enum loads.
     */
    NavDrawerItem(int drawableId, int labelStringId, int navDrawerId, String tag, String fragmentClass) {
        this(drawableId, labelStringId, navDrawerId, tag, () -> createFragment(fragmentClass));
    }

    NavDrawerItem(int drawableId, int labelStringId, int navDrawerId, String tag, Func0<Object> optionsFragment) {
        this.drawableId = drawableId;
        this.labelStringId = labelStringId;
        this.navDrawerId = navDrawerId;
        this.tag = tag;
        this.optionsFragment = optionsFragment;
    }

    public String getLabelText(Context context) {
        // A null or empty override falls back to the resource string. Each constant is a single
        // instance, so an override set anywhere is seen by every caller.
        return TextUtils.isEmpty(overriddenText) ? context.getString(labelStringId) : overriddenText;
    }

    /**
     * Scans all constants in order; an id that no item uses gives null, so callers must check the
     * result before using it.
     */
    public static NavDrawerItem fromNavDrawerId(int navDrawerId) {
        for (NavDrawerItem item : values()) {
            if (item.navDrawerId == navDrawerId) {
                return item;
            }
        }
        return null;
    }

    /** The screen's static newInstance() if it has one, otherwise its no-argument constructor. */
    private static Object createFragment(String className) {
        // Any reflective failure, from an unknown class to a throwing constructor, ends in the
        // outer catch and becomes an IllegalStateException naming the class.
        try {
            Class<?> type = Class.forName(className);
            try {
                // getMethod finds only public methods, and invoke with a null target works only
                // for a static one; when there is no method named newInstance, the public
                // no-argument constructor is used.
                return type.getMethod("newInstance").invoke(null);
            } catch (NoSuchMethodException e) {
                return type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot open " + className, e);
        }
    }
}
