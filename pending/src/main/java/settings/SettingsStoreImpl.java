package settings;

import profile.network.ProfileApiImpl;
import um.b_2;

/**
 * Sends the push token to the server through the profile API.
 */
public class SettingsStoreImpl implements SettingsStore {

    @Override
    public b_2 registerPushToken(String token) {
        return new ProfileApiImpl().setPushToken(token);
    }
}
