/*
 * Keeps one StoreEntity for the whole process. It is loaded lazily from the preferences as JSON
 * and written back when the location changes. getFilter hands out the live object, so edits made
 * in place are seen by every reader. Those edits reach the preferences only at the next
 * setLocation.
 */
package stores;

import android.text.TextUtils;

import com.mirotra.customer.core.common.helpers.Prefs;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.entity.StoreListFilter;

import java.util.Collections;

import reactive.LocationSource;
import um.b_2;

/**
 * The store query shared by the store list, the map and the QR scanner: filters, search text and
 * the location picked. It is kept in the preferences, so it outlives the app process.
 */
public class StoreFilterRepository {

    private static final String KEY_FILTER = "store_filter";

    private static StoreFilterRepository instance;

    private StoreEntity filter;

    public static synchronized StoreFilterRepository getInstance() {
        if (instance == null) {
            instance = new StoreFilterRepository();
        }
        return instance;
    }

    /** The current query as a one-item stream; callers change the object they get in place. */
    public b_2<StoreEntity> getFilter() {
        return LocationSource.from(Collections.singletonList(current()));
    }

    /** The location the stores are looked for around. */
    public synchronized void setLocation(PosLocation location) {
        // Persists the whole filter, including any in-place edits made through getFilter, not only
        // the new location.
        current().setLocation(location);
        save();
    }

    /** Back to an empty query: no filters, no search text, no location. */
    public synchronized void reset() {
        filter = new StoreListFilter();
        // The stored copy is removed too, so a restarted process also begins with an empty query.
        Prefs.remove2(KEY_FILTER);
    }

    private synchronized StoreEntity current() {
        if (filter == null) {
            String json = Prefs.getString2(KEY_FILTER, null);
            // A missing or empty entry, or JSON that parses to null, falls back to an empty
            // StoreListFilter, so this method never returns null.
            if (!TextUtils.isEmpty(json)) {
                filter = JsonUtils.getGson().fromJson(json, StoreListFilter.class);
            }
            if (filter == null) {
                filter = new StoreListFilter();
            }
        }
        return filter;
    }

    private void save() {
        Prefs.putString2(KEY_FILTER, JsonUtils.getGson().toJson(filter));
    }
}
