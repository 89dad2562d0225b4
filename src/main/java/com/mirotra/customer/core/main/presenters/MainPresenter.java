/*
 * Picks the main screen's first drawer item from a numeric drawer id, and falls back on what the
 * device offers.
 */
package com.mirotra.customer.core.main.presenters;

import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.models.NavDrawerItem;

/**
 * Decides what the main screen opens with: the drawer item a notification names, otherwise the
 * home screen where the app has one and the menu where it hasn't.
 */
public class MainPresenter {

    public NavDrawerItem getStartItem(int navDrawerId) {
        NavDrawerItem item = NavDrawerItem.fromNavDrawerId(navDrawerId);
        // fromNavDrawerId gives null for an id that matches no item, for example when no
        // notification named one, and then the fallback applies.
        if (item != null) {
            return item;
        }
        return DeviceHelper.hasHomescreen() ? NavDrawerItem.HOMESCREEN : NavDrawerItem.MENU;
    }
}
