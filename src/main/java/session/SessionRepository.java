package session;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that belong to the signed-in user's session; sign-out clears them.
 */
public class SessionRepository {

    private final Map<String, Object> values = new HashMap<>();

    public synchronized void clear() {
        values.clear();
    }
}
