package com.yandex.runtime.any;

/**
 * Stand-in for the Yandex runtime's metadata container (what GeoObject.getMetadataContainer()
 * returns): items looked up by their class.
 */
public class Collection {
    private final Object[] items;

    public Collection(Object... items) {
        this.items = items;
    }

    /** The item of that class, or null. */
    public <T> T getItem(Class<T> itemClass) {
        for (Object item : items) {
            if (itemClass.isInstance(item)) {
                return itemClass.cast(item);
            }
        }
        return null;
    }
}
