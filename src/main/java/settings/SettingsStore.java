/*
 * Server-side settings contract; its one call sends a push token.
 */
package settings;

import com.mirotra.customer.core.base.network.PosBaseResponse;

import um.b_2;

/**
 * The user's settings on the server; for now the push token.
 */
public interface SettingsStore {
    b_2<PosBaseResponse> registerPushToken(String token);
}
