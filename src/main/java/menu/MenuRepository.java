/*
 * Caches each store's menu categories in memory by store id, and loads missing ones from the sync
 * service for the store's delivery time or the current time. getMenu is the single entry point: it
 * returns the cached list at once or requests it and caches the reply through store. loadMenu,
 * getMenuItems and getMenuItem only map getMenu's result. setDeliveryTime and reload empty the
 * cache so that the next getMenu asks again. The maps are read and written only in synchronized
 * methods of the single instance.
 */
package menu;

import android.app.Activity;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import um.f_2;

/**
 * The menus of the stores the user has looked at, loaded from the store service once per store
 * and kept until reload(); also the delivery time chosen per store, which decides which menu the
 * server sends. One instance serves the whole app (getInstance(); the component hands out the
 * same one).
 */
public class MenuRepository {

    private static final MenuRepository INSTANCE = new MenuRepository();

    /**
     * Maps a store id to its categories. An entry means the menu was loaded, even when its list is
     * empty.
     */
    private final Map<String, List<MenuCategoryDto>> menus = new HashMap<>();
    /**
     * A store without an entry has its menu requested for the current time.
     */
    private final Map<String, Date> deliveryTimes = new HashMap<>();
    /**
     * Set by setCurrentStore; getMenuForDate uses it as its fallback store.
     */
    private String currentStoreId;
    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    public static MenuRepository getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public synchronized Date getDeliveryTime(String storeId) {
        return storeId != null ? deliveryTimes.get(storeId) : null;
    }

    /**
     * A new time can mean another menu, so the store's cached menu is dropped.
     */
    public synchronized void setDeliveryTime(String storeId, Date deliveryTime) {
        if (storeId == null) {
            return;
        }
        deliveryTimes.put(storeId, deliveryTime);
        // The menu is dropped even when the time is unchanged, so the next getMenu always fetches
        // again.
        menus.remove(storeId);
    }

    /**
     * The store's menu categories; from the cache, else from the server (for the store's delivery
     * time, or now).
     */
    public f_2 getMenu(String storeId) {
        // The cache is checked before the null test, and cached(null) gives null, so a null store
        // id always ends in the error below.
        List<MenuCategoryDto> cached = cached(storeId);
        if (cached != null) {
            return f_2.m(cached);
        }
        if (storeId == null) {
            return f_2.j(new NullPointerException("storeId is null"));
        }
        Date date = getDeliveryTime(storeId);
        // Two calls for an uncached store both fetch, and the reply that arrives last is the one
        // kept.
        return ((f_2) Application.getSharedComponent().getSyncService().getMenu(storeId, date != null ? date : new Date()))
                .o(response -> store(storeId, (PosBaseResponse) response));
    }

    /**
     * Emits true once the store's menu is in the cache.
     */
    public f_2 loadMenu(String storeId) {
        return getMenu(storeId).o(categories -> Boolean.TRUE);
    }

    /**
     * Every item of the store's menu, category by category.
     */
    public f_2 getMenuItems(String storeId) {
        return getMenu(storeId).o(categories -> itemsOf((List<MenuCategoryDto>) categories));
    }

    /**
     * The menu item, loading the menu first if needed; fails when the menu has no such item.
     */
    public f_2 getMenuItem(String storeId, String menuItemId) {
        return getMenu(storeId).o(categories -> {
            // find searches every category returned by MenuCategoryDto.flatten, not only the top
            // level.
            MenuItemDto item = find((List<MenuCategoryDto>) categories, menuItemId);
            if (item == null) {
                throw new IllegalArgumentException("No menu item " + menuItemId + " in store " + storeId);
            }
            return item;
        });
    }

    /**
     * The menu item from the cached menu only, or null.
     */
    public MenuItemDto findMenuItem(String storeId, String menuItemId) {
        // Never starts a load. An uncached store, a null store id or a null item id all give null.
        return find(cached(storeId), menuItemId);
    }

    /**
     * The date a future menu is shown for: the given date when it can be read, else the current
     * store's delivery time.
     */
    public Date getMenuForDate(String date) {
        Date parsed = date != null ? DateFormatter.parseDate(date) : null;
        // For example, a null date or one parseDate cannot read falls back to the delivery time of
        // the store set by setCurrentStore. That is null when no store or time was set.
        return parsed != null ? parsed : getDeliveryTime(currentStoreId);
    }

    /**
     * The store the user is ordering from; its menu is loaded in the background when not cached.
     */
    public void setCurrentStore(String storeId, Runnable onLoaded) {
        currentStoreId = storeId;
        // After a load, onLoaded runs only on success; the error handler is empty, so after a
        // failure it is not called. With a cached menu or a null id, onLoaded runs at once on the
        // calling thread.
        if (storeId != null && cached(storeId) == null) {
            loadMenu(storeId).x(loaded -> {
                if (onLoaded != null) onLoaded.run();
            }, error -> { });
        } else if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /**
     * Forgets the cached menus (a menu changed on the server); the next read loads them again.
     */
    public synchronized void reload(String menuId, Runnable onDone) {
        // Clears every store's menu but keeps the delivery times. onDone runs at once, before
        // anything is loaded again.
        menus.clear();
        if (onDone != null) {
            onDone.run();
        }
    }

    private synchronized List<MenuCategoryDto> cached(String storeId) {
        return storeId != null ? menus.get(storeId) : null;
    }

    private synchronized List<MenuCategoryDto> store(String storeId, PosBaseResponse response) {
        List<MenuCategoryDto> categories = null;
        // A null response, or a result that is not a ListResponse, is cached as an empty list.
        // That store is then not fetched again until its cache entry is cleared.
        if (response != null && response.result instanceof ListResponse) {
            categories = ((ListResponse<MenuCategoryDto>) response.result).results;
        }
        if (categories == null) {
            categories = new ArrayList<>();
        }
        menus.put(storeId, categories);
        return categories;
    }

    private static List<MenuItemDto> itemsOf(List<MenuCategoryDto> categories) {
        List<MenuItemDto> items = new ArrayList<>();
        // Categories without items are skipped, and the items keep the order the categories come
        // in.
        for (MenuCategoryDto category : MenuCategoryDto.flatten(categories)) {
            if (category.menuItems != null) {
                items.addAll(category.menuItems);
            }
        }
        return items;
    }

    private static MenuItemDto find(List<MenuCategoryDto> categories, String menuItemId) {
        if (categories == null || menuItemId == null) {
            return null;
        }
        for (MenuItemDto item : itemsOf(categories)) {
            // The call is menuItemId.equals, so an item whose own id is null never matches, and
            // the first match wins.
            if (menuItemId.equals(item.menuItemId)) {
                return item;
            }
        }
        return null;
    }
}
