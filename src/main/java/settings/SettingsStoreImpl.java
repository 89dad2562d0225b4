/*
 * Builds a new ProfileApiImpl on every registration and returns its push-token call as is, with
 * the unchecked warning suppressed.
 */
package settings;

import com.mirotra.customer.core.base.network.PosBaseResponse;

import profile.network.ProfileApiImpl;
import um.b_2;

/**
 * Sends the push token to the server through the profile API.
 */
public class SettingsStoreImpl implements SettingsStore {

    @Override
    @SuppressWarnings("unchecked")
    public b_2<PosBaseResponse> registerPushToken(String token) {
        return new ProfileApiImpl().setPushToken(token);
    }
}
