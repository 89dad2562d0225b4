package networking;

/**
 * Network-state listener the component hands out as getCacheManager().
 */
public interface NetworkCallback {
}
