/*
 * Base for stores of V values addressed by K keys. filter is built only on getAll, so it works for
 * any subclass.
 */
package com.mirotra.customer.core.common.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/**
 * Items stored by their key; subclasses decide where they live.
 */
public abstract class KeyValueStorage<K, V> {

    public abstract V get(K key);

    public abstract List<V> getAll();

    public abstract void put(V value);

    public abstract void update(V value);

    public abstract void remove(K key);

    public abstract void clear();

    /**
     * Returns a new list in getAll's order holding the same item objects. An empty store gives an
     * empty list.
     */
    public List<V> filter(Predicate<V> predicate) {
        List<V> result = new ArrayList<>();
        Collection<V> all = getAll();
        for (V value : all) {
            if (predicate.test(value)) {
                result.add(value);
            }
        }
        return result;
    }
}
