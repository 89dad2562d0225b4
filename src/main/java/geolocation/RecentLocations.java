/*
 * Keeps up to ten chosen locations as one JSON list in the preferences. add reads the list through
 * getAll and removes entries that share the new addressDescription. It then puts the new entry
 * first, trims the list to MAX_SIZE and writes it all back. Both methods lock the singleton, so
 * two adds cannot interleave their read and write.
 */
package geolocation;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.helpers.Prefs;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The locations the customer picked on the map, newest first, kept in the preferences.
 */
public class RecentLocations {

    private static final String KEY = "recent_locations";
    private static final int MAX_SIZE = 10;

    private static RecentLocations instance;

    public static synchronized RecentLocations getInstance() {
        if (instance == null) {
            instance = new RecentLocations();
        }
        return instance;
    }

    /** Puts the location first; an earlier entry with the same address is dropped. */
    public synchronized void add(PosLocation location) {
        if (location == null) {
            return;
        }
        List<PosLocation> locations = getAll();
        // Walks backwards so that removing index i does not shift the entries still to be checked.
        // Two null descriptions count as equal.
        for (int i = locations.size() - 1; i >= 0; i--) {
            PosLocation known = locations.get(i);
            if (TextUtils.equals(known.addressDescription, location.addressDescription)) {
                locations.remove(i);
            }
        }
        locations.add(0, location);
        // For example, when ten entries are stored and a new address is added, the oldest entry
        // (the last) is dropped.
        while (locations.size() > MAX_SIZE) {
            locations.remove(locations.size() - 1);
        }
        Prefs.putString2(KEY, JsonUtils.getGson().toJson(locations));
    }

    public synchronized List<PosLocation> getAll() {
        String json = Prefs.getString2(KEY, null);
        // A missing or empty preference, or JSON that parses to null, gives a new empty list.
        // Either way the caller gets a list it can change.
        List<PosLocation> locations = TextUtils.isEmpty(json) ? null
                : JsonUtils.getGson().fromJson(json, new TypeToken<List<PosLocation>>() {}.getType());
        return locations != null ? locations : new ArrayList<>();
    }
}
