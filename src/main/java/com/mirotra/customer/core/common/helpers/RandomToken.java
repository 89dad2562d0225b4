/*
 * Holds one random token for each process, made when the class loads from 130 bits of SecureRandom
 * written in base 32. Both the static field and getToken return that same string, so callers share
 * one value until the process restarts.
 */
package com.mirotra.customer.core.common.helpers;

import bl.g_2;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class RandomToken {

    public static final int zero = 0;
    public static final TokenGenerator generator = new TokenGenerator(null);

    /**
     * generator must be declared above this line. Static fields are set in declaration order, and
     * a null generator would make randomFrom throw while the class loads.
     */
    public static final String token = TokenGenerator.randomFrom(generator);

    public static final String getToken() {
        return generator.getToken();
    }

    public static final class TokenGenerator {
        public TokenGenerator(g_2 $constructor_marker) {
            this();
        }

        public static final String randomFrom(TokenGenerator $this) {
            return $this.randomString();
        }

        private final String randomString() {
            // 130 bits at 5 bits per base-32 digit give at most 26 characters. Leading zero digits
            // are dropped, so a token can be shorter.
            return new BigInteger(130, new SecureRandom()).toString(32).toString();
        }

        public final String getToken() {
            return RandomToken.token;
        }

        private TokenGenerator() {
        }
    }
}
