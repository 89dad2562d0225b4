/*
 * Implements CacheManager with no members; it holds no data.
 */
package cache;

public class CacheManagerImpl implements CacheManager {
}
