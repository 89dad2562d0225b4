/*
 * Empty implementation of NetworkCallback; it adds no methods or state.
 */
package networking;

public class NetworkCallbackImpl implements NetworkCallback {
}
