/*
 * Base for stores that keep every item of one type as a JSON array in the "storage" preferences
 * file. Reads go through getAll, which loads and caches the list. Writes go through writeAll,
 * which replaces the cached list and saves it with the current schema version. Item ids come from
 * a public getId found by reflection. save, the subclass hook behind put, decides between insert
 * and update.
 */
package com.mirotra.customer.core.common.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Items kept as one JSON list under storageKey in shared preferences, keyed by their getId().
 * The list is read once and kept in memory: get and getAll hand out the live items, and each change
 * writes it back (insert and remove on a new list, so that a caller walking getAll() can remove).
 * A list written under another schema version is dropped when first read.
 */
public abstract class BaseStorage<T> extends KeyValueStorage<String, T> {

    private static final String PREFS_NAME = "storage";

    protected final String storageKey;
    private final int schemaVersion;
    private final Class<T> itemClass;
    private final Type listType;
    /**
     * Null until getAll first reads the preferences.
     */
    private List<T> items;

    protected BaseStorage(String storageKey, int schemaVersion, Class<T> itemClass, Type listType) {
        this.storageKey = storageKey;
        this.schemaVersion = schemaVersion;
        this.itemClass = itemClass;
        this.listType = listType;
    }

    public abstract void save(T item);

    protected SharedPreferences prefs() {
        return Application.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    protected SharedPreferences.Editor edit() {
        // Every write stamps the version, so the stored version always matches the code that wrote
        // last.
        return prefs().edit().putInt(storageKey + "_version", schemaVersion);
    }

    private static String idOf(Object item) {
        try {
            // Only a public getId is found. Any return type works through toString, so a Long 7
            // matches the key "7".
            Object id = item.getClass().getMethod("getId").invoke(item);
            return id != null ? id.toString() : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(item.getClass() + " has no getId()", e);
        }
    }

    @Override
    public List<T> getAll() {
        if (items == null) {
            items = read();
        }
        return items;
    }

    private List<T> read() {
        SharedPreferences prefs = prefs();
        String json = prefs.getString(storageKey, null);
        // A missing version counts as current, so a list saved without one is kept. Stored version
        // 1 with schemaVersion 2 gives an empty list, while the old JSON stays until the next
        // write.
        if (TextUtils.isEmpty(json) || prefs.getInt(storageKey + "_version", schemaVersion) != schemaVersion) {
            return new ArrayList<>();
        }
        try {
            List<T> items = JsonUtils.getGson().fromJson(json, listType);
            // Copied into an ArrayList so that update and clear can change the cached list in
            // place.
            return items != null ? new ArrayList<>(items) : new ArrayList<>();
        } catch (JsonParseException e) {
            // Unreadable JSON also gives an empty list, which the next write saves over.
            return new ArrayList<>();
        }
    }

    private void writeAll(List<T> items) {
        this.items = items;
        // apply saves in the background, but the cache is replaced first, so reads see the change
        // at once.
        edit().putString(storageKey, JsonUtils.getGson().toJson(items, listType)).apply();
    }

    /**
     * Linear search; if ids repeat, the first match wins.
     */
    public T findById(String id) {
        if (id == null) {
            return null;
        }
        for (T item : getAll()) {
            if (id.equals(idOf(item))) {
                return item;
            }
        }
        return null;
    }

    @Override
    public T get(String key) {
        return findById(key);
    }

    protected void insert(T item) {
        // A copy is written, so a list taken earlier from getAll keeps its old contents.
        List<T> items = new ArrayList<>(getAll());
        items.add(item);
        writeAll(items);
    }

    /**
     * Replaces the first item with the same id inside the cached list itself. With no match, or a
     * null id, nothing is written.
     */
    @Override
    public void update(T item) {
        String id = idOf(item);
        List<T> items = getAll();
        for (int i = 0; i < items.size(); i++) {
            if (id != null && id.equals(idOf(items.get(i)))) {
                items.set(i, item);
                writeAll(items);
                return;
            }
        }
    }

    @Override
    public void put(T item) {
        save(item);
    }

    @Override
    public void remove(String key) {
        List<T> items = new ArrayList<>(getAll());
        // Walks backwards so removals skip no entries, and removes every item with the key. The
        // list is written even when nothing matched.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (key != null && key.equals(idOf(items.get(i)))) {
                items.remove(i);
            }
        }
        writeAll(items);
    }

    @Override
    public void clear() {
        // Empties the cached list in place, so a list held from getAll becomes empty too.
        getAll().clear();
        edit().remove(storageKey).apply();
    }
}
