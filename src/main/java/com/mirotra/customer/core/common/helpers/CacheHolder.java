package com.mirotra.customer.core.common.helpers;

/**
 * ## Overview
 * This is an interface for any class which will keep the cache.
 * <p>
 * ## Key Logic
 * The NotificationRegistry contains the cache.
 */

public interface CacheHolder {

    /**
     * Implementations hand out their own NotificationRegistry; the interface says nothing about
     * whether it is shared or created per call.
     */
    NotificationRegistry getCache();
}
