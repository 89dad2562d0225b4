package cache;

/**
 * Cache the module can provide; the component does not use it.
 */
public interface CacheManager {
}
