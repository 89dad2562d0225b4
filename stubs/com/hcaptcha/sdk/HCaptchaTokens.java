package com.hcaptcha.sdk;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for hCaptcha's verification service (siteverify): the tokens that the stand-in HCaptcha
 * client handed out, each random, bound to its site key, good once and for 120 seconds. The
 * backend stand-in calls consume(token) where the real server would call siteverify.
 */
public final class HCaptchaTokens {
    private static final long LIFETIME_MILLIS = 120_000;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Issued> ISSUED = new ConcurrentHashMap<>();

    private static final class Issued {
        final String siteKey;
        final long expiresAt;

        Issued(String siteKey, long expiresAt) {
            this.siteKey = siteKey;
            this.expiresAt = expiresAt;
        }
    }

    private HCaptchaTokens() {
    }

    /** A new token for a passed challenge on that site key. */
    static String issue(String siteKey) {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        String token = "P1_" + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        ISSUED.put(token, new Issued(siteKey, System.currentTimeMillis() + LIFETIME_MILLIS));
        return token;
    }

    /**
     * True when the token was issued by the stand-in client, has not been used and has not
     * expired; the token is used up either way.
     */
    public static boolean consume(String token) {
        if (token == null) {
            return false;
        }
        Issued issued = ISSUED.remove(token);
        return issued != null && System.currentTimeMillis() <= issued.expiresAt;
    }

    /** As consume(token), and the token must also have been issued for that site key. */
    public static boolean consume(String token, String siteKey) {
        if (token == null) {
            return false;
        }
        Issued issued = ISSUED.remove(token);
        return issued != null && System.currentTimeMillis() <= issued.expiresAt && issued.siteKey.equals(siteKey);
    }
}
