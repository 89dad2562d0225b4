/*
 * Checks that a salted passcode hashed the way it is stored and hashed the way it is checked give
 * the same string for the same code and salt, and a different string for another code. toHex over
 * digest is compared with bytesToString over hash.
 */
package com.mirotra.customer.core.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class StringUtilsTest {

    /** salt + code + salt, as PasscodeActivty stores it and PasscodeLock checks it. */
    private static byte[] salted(byte[] salt, String code) {
        byte[] bytes = code.getBytes(StandardCharsets.UTF_8);
        // The salt goes before and after the code, so "1234" gives 16 + 4 + 16 = 40 bytes. The
        // salt must be at least 16 bytes long.
        byte[] buffer = new byte[bytes.length + 32];
        System.arraycopy(salt, 0, buffer, 0, 16);
        System.arraycopy(bytes, 0, buffer, 16, bytes.length);
        System.arraycopy(salt, 0, buffer, 16 + bytes.length, 16);
        return buffer;
    }

    @Test
    public void storedPasscodeHashVerifiesOnlyTheSameCode() {
        byte[] salt = new byte[16];
        StringUtils.random.nextBytes(salt);
        byte[] stored = salted(salt, "1234");
        String storedHash = StringUtils.toHex(StringUtils.digest(stored, 0, stored.length));

        byte[] right = salted(salt, "1234");
        byte[] wrong = salted(salt, "1243");
        assertEquals(storedHash, StringUtils.bytesToString(StringUtils.hash(right, 0, right.length)));
        assertNotEquals(storedHash, StringUtils.bytesToString(StringUtils.hash(wrong, 0, wrong.length)));
        // Pins the stored form's length, so a change in digest size or text form fails here.
        assertEquals(64, storedHash.length());
    }
}
