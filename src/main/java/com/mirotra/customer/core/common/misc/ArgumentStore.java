/*
 * One shared string map, reached through Companion.getInstance() or
 * ArgumentStoreHolder.getInstance(), both of which return the same instance. get and put are
 * synchronized, so threads see each other's writes.
 */
package com.mirotra.customer.core.common.misc;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide string values handed from one screen to the next (a push notification's event id
 * to the screen it opens).
 */
public class ArgumentStore {

    public static final Companion Companion = new Companion();

    /**
     * put overwrites an existing key, get returns null for a key never put, and entries stay for
     * the life of the process.
     */
    private final Map<String, String> values = new HashMap<>();

    private ArgumentStore() {
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public static final class Companion {
        private Companion() {
        }

        public ArgumentStore getInstance() {
            return ArgumentStoreHolder.getInstance();
        }
    }

    public static final class ArgumentStoreHolder {
        /**
         * Created when the holder class is first used, so the instance is lazy without explicit
         * locking.
         */
        private static final ArgumentStore INSTANCE = new ArgumentStore();

        private ArgumentStoreHolder() {
        }

        public static ArgumentStore getInstance() {
            return INSTANCE;
        }
    }
}
