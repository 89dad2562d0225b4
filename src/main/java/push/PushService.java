package push;

/**
 * Push service the component hands out; pushes arrive through PosFcmListenerService.
 */
public class PushService {
}
