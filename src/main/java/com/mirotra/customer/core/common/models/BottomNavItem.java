/*
 * Defines the seven bottom-bar destinations. Each entry holds an idle icon, an active icon, a
 * label string resource, a menu item id, a fragment factory function and a tag. A menu id reported
 * by the bar is mapped back to an entry through fromIndex, which delegates to
 * Companion.fromNavDrawerId. The factory takes a Boolean and returns a new Fragment each time it
 * is invoked. Each constant exists once, so its mutable tag is shared by every caller.
 */
package com.mirotra.customer.core.common.models;

import android.content.Context;

import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum BottomNavItem {
    HOME(R.drawable.ic_bot_nav_home, R.drawable.ic_bot_nav_home_act, R.string.navDrawer_homescreen, R.id.navDrawer_homescreen, HomeFragmentFactory.INSTANCE, "homescreen"),
    DELIVERY_ZONES(R.drawable.ic_bot_nav_map, R.drawable.ic_bot_nav_map_act, R.string.nav_label_map, R.id.navDrawer_delivery_zones, DeliveryZonesFragmentFactory.INSTANCE, "delivery_zones"),
    PROMO(R.drawable.ic_bot_nav_promo, R.drawable.ic_bot_nav_promo_act, R.string.navDrawer_promo, R.id.navDrawer_promo, PromoFragmentFactory.INSTANCE, "promo"),
    MENU(R.drawable.ic_bot_nav_menu, R.drawable.ic_bot_nav_menu_act, R.string.navDrawer_menu, R.id.navDrawer_menu, MenuFragmentFactory.INSTANCE, "menu"),
    PROFILE(R.drawable.ic_bot_nav_profile, R.drawable.ic_bot_nav_profile_act, R.string.profileActivityTitle, R.id.navDrawer_profile, ProfileFragmentFactory.INSTANCE, "profile"),
    /**
     * CART passes the same drawable as both idle and active icon, so its icon does not change when
     * selected.
     */
    CART(R.drawable.ic_shopping_cart_new, R.drawable.ic_shopping_cart_new, R.string.shopping_cart, R.id.navDrawer_cart, CartFragmentFactory.INSTANCE, "cart"),
    MESSAGES(R.drawable.ic_messages_empty_new, R.drawable.ic_messages_new, R.string.navDrawer_messages, R.id.navDrawer_messages, MessagesFragmentFactory.INSTANCE, "messages");

    /**
     * Built once from values() when the class initialises, so getEntries returns the same list in
     * declaration order on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    private final int drawableId;
    private final int activeIconId;
    private final int labelStringId;
    private final int navDrawerId;
    /**
     * Stored raw. getOptionsFragment exposes it as Boolean to Fragment. Each factory's invoke
     * casts its argument to Boolean, so a non-Boolean argument throws ClassCastException.
     */
    private final Function1 optionsFragment;
    /**
     * The only non-final field. A change through setTag is seen by every user of that constant.
     */
    private String tag;

    BottomNavItem(int drawableId, int activeIconId, int labelStringId, int navDrawerId, Function1 optionsFragment, String tag) {
        this.drawableId = drawableId;
        this.activeIconId = activeIconId;
        this.labelStringId = labelStringId;
        this.navDrawerId = navDrawerId;
        this.optionsFragment = optionsFragment;
        this.tag = tag;
    }

    /** The entry with this menu item id (the bottom bar reports an item by it). */
    public static BottomNavItem fromIndex(int navDrawerId) {
        return Companion.fromNavDrawerId(navDrawerId);
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Matches on the idle drawableId, not the menu id, and ignores the constant it is called on.
     * For example, passing R.drawable.ic_bot_nav_map returns DELIVERY_ZONES. The first match in
     * declaration order wins, and a value with no match returns null.
     */
    public final BottomNavItem getByMenuId(int menuId) {
        for (BottomNavItem option : (Iterable<BottomNavItem>) getEntries()) {
            if (option.drawableId == menuId) return option;
        }
        return null;
    }

    public final int getDrawableId() {
        return drawableId;
    }
    public final int getActiveIconId() {
        return activeIconId;
    }
    /**
     * Resolves the label through the given context, so the text follows that context's
     * configuration. The Kotlin check fails fast if getString returned null.
     */
    public final String getLabelText(Context context) {
        String string = context.getString(labelStringId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
    public final int getLabelStringId() {
        return labelStringId;
    }
    public final int getNavDrawerId() {
        return navDrawerId;
    }
    public final Function1<Boolean, androidx.fragment.app.Fragment> getOptionsFragment() {
        return optionsFragment;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        // A null tag is rejected by the Kotlin parameter check before the field changes.
        Intrinsics.checkNotNullParameter(tag, "<set-?>");
        this.tag = tag;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A linear scan in declaration order that keeps the first entry whose menu id matches. For
         * example, R.id.navDrawer_promo gives PROMO, while an id of no entry leaves obj null and
         * returns null, which callers must handle.
         */
        public final BottomNavItem fromNavDrawerId(int navDrawerId) {
            Object obj = null;
            Iterator iterator = BottomNavItem.getEntries().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (((BottomNavItem) next).getNavDrawerId() == navDrawerId) {
                        obj = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            return (BottomNavItem) obj;
        }

        private Companion() {
        }
    }
}
