package settings;

import um.b_2;

/**
 * The user's settings on the server; for now the push token.
 */
public interface SettingsStore {
    b_2 registerPushToken(String token);
}
