package menu;

import android.content.SharedPreferences;

import com.mirotra.customer.core.common.helpers.Prefs;
import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.store.network.dtos.RegionDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Default drawer layout. The sections come in a fixed order: regions, home screen, menu or browse,
 * history and profile, promo, news, about, then messages.
 */
public class DefaultMenuProvider implements MenuProvider {

    /**
     * Return default items for the navigation drawer.
     *
     * @param showOnline          flag to show menu items, otherwise "Browse" is shown
     * @param showBindings        flag to show history, profile and messages items
     * @param hideCart            flag to hide cart
     * @param showRegions         flag to show "Regions"
     * @param showLoyalty         loyalty flag (not used here)
     * @param currentRegion       currently selected region (optional)
     * @param showNews            flag to show news menu item
     * @param showBurgerMenuItem  flag to show the home screen item
     */
    @Override
    public List<NavDrawerItem> getMenuItems(boolean showOnline,
                                            boolean showBindings,
                                            boolean hideCart,
                                            boolean showRegions,
                                            boolean showLoyalty,
                                            RegionDto currentRegion,
                                            boolean showNews,
                                            boolean showBurgerMenuItem) {
        // The three reads below discard their results and have no effect on the returned list.
        SharedPreferences prefs = Prefs.getPreferences();
        prefs.getString("qr_alias", "");
        prefs.getString("qr_store_id", "");
        prefs.getString("tenant_id", "");
        List<NavDrawerItem> items = new ArrayList<>();

        if (showRegions) {
            // REGIONS is a shared constant, so the overridden text remains on it in later calls
            // even when no region is passed.
            NavDrawerItem regions = NavDrawerItem.REGIONS;

            // With no current region the label keeps whatever text it already had.
            if (currentRegion != null) {
                regions.overriddenText = currentRegion.name;
            }

            items.add(regions);
        }

        if (showBurgerMenuItem) {
            items.add(NavDrawerItem.HOMESCREEN);
        }

        // Online mode and browse mode exclude each other: exactly one of MENU and BROWSE is always
        // added.
        if (showOnline) {
            items.add(NavDrawerItem.MENU);

            // Delivery zones can only appear together with the online menu.
            if (DeviceHelper.isDeliveryZonesEnabled()) {
                items.add(NavDrawerItem.DELIVERY_ZONES);
            }

            // The cart is added only in online mode, so hideCart has no effect when showOnline is
            // false.
            if (!hideCart) {
                items.add(NavDrawerItem.CART);
            }
        } else {
            items.add(NavDrawerItem.BROWSE);
        }

        // History and profile are placed before promo, but messages, the third binding item, goes
        // at the very end.
        if (showBindings) {
            items.add(NavDrawerItem.HISTORY);
            items.add(NavDrawerItem.PROFILE);
        }

        // This condition is always true, so PROMO is always added.
        if (!CertificateUtils.isPromoAvailable() || CertificateUtils.isPromoAvailable()) {
            items.add(NavDrawerItem.PROMO);
        }

        if (showNews) {
            items.add(NavDrawerItem.NEWS);
        }

        // ABOUT shares the online flag with MENU but is placed near the end of the list rather
        // than beside it.
        if (showOnline) {
            items.add(NavDrawerItem.ABOUT);
        }

        if (showBindings) {
            items.add(NavDrawerItem.MESSAGES);
        }

        return items;
    }
}
