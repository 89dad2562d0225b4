package menu;

import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.store.network.dtos.RegionDto;

import java.util.List;

/**
 * Builds the navigation drawer contents. The order of the returned list is the order shown in the
 * drawer, so implementations decide placement as well as visibility.
 */
public interface MenuProvider {

    /**
     * Return items for the navigation drawer.
     *
     * @param showOnline          flag to show menu items, otherwise "Browse" is shown
     * @param showBindings        flag to show history, profile and messages items
     * @param hideCart            flag to hide cart
     * @param showRegions         flag to show "Regions"
     * @param showLoyalty         loyalty flag
     * @param currentRegion       currently selected region (optional)
     * @param showNews            flag to show news menu item
     * @param showBurgerMenuItem    flag to show the home screen item
     */
    List<NavDrawerItem> getMenuItems(boolean showOnline,
                                     boolean showBindings,
                                     boolean hideCart,
                                     boolean showRegions,
                                     boolean showLoyalty,
                                     RegionDto currentRegion,
                                     boolean showNews,
                                     boolean showBurgerMenuItem);
}
