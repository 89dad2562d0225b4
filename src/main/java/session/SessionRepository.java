/*
 * Keeps per-session values in an in-memory map. Sign-in state and the user id are read from the
 * stored Android account on each call, never from that map.
 */
package session;

import android.accounts.Account;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.application.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that belong to the signed-in user's session; sign-out clears them. Whether someone is
 * signed in, and who, comes from the stored account (PosAccount).
 */
public class SessionRepository {

    private final Map<String, Object> values = new HashMap<>();

    /**
     * Synchronized on the repository; refresh calls this method, so every drop of the values takes
     * the same lock.
     */
    public synchronized void clear() {
        values.clear();
    }

    public boolean isAuthenticated() {
        return PosAccount.isLogged();
    }

    /** The signed-in account's name, or null when nobody is signed in. */
    public String getUserId() {
        Account account = PosAccount.getAccount(Application.getInstance());
        return account != null ? account.name : null;
    }

    /** Starts the session over (another region or tenant was chosen): its values are dropped. */
    public void refresh() {
        clear();
    }
}
