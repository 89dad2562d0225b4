/*
 * Checks that a passcode saved through PasscodeLock survives a reload and verifies only the right
 * code, and that reset clears the hash, the salt and the lock flag in storage too. The helper
 * writes the salt and hash into PasscodeLock's static fields and saves them. The tests then reload
 * those fields from settings before checking.
 */
package com.mirotra.customer.core.common.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasscodeLockTest {

    /** What PasscodeActivty.savePasscode stores for a new passcode. */
    private static void setPasscode(String code) {
        // The salt array is the one assigned to PasscodeLock.passcodeSalt, so filling it sets the
        // lock's salt. The hashed buffer is salt, UTF-8 code, salt again. For "2580" that is 16 +
        // 4 + 16 = 36 bytes, and the digest is stored as hex.
        byte[] salt = PasscodeLock.passcodeSalt = new byte[16];
        StringUtils.random.nextBytes(salt);
        byte[] bytes = code.getBytes(StandardCharsets.UTF_8);
        byte[] buffer = new byte[bytes.length + 32];
        System.arraycopy(salt, 0, buffer, 0, 16);
        System.arraycopy(bytes, 0, buffer, 16, bytes.length);
        System.arraycopy(salt, 0, buffer, bytes.length + 16, 16);
        PasscodeLock.passcodeHash = StringUtils.toHex(StringUtils.digest(buffer, 0, buffer.length));
        PasscodeLock.saveSettings();
    }

    @Test
    public void savedPasscodeVerifiesOnlyTheRightCodeAfterReload() {
        setPasscode("2580");
        // Clearing the in-memory hash proves that verification uses what loadSettings read back
        // from storage.
        PasscodeLock.passcodeHash = "";
        PasscodeLock.loadSettings();
        assertTrue(PasscodeLock.verifyPasscode("2580"));
        assertFalse(PasscodeLock.verifyPasscode("0852"));
    }

    @Test
    public void resetClearsThePasscodeAndTheLock() {
        setPasscode("1111");
        PasscodeLock.isAppLocked = true;
        // Reset must also persist. The following loadSettings reads back an empty hash, an
        // unlocked app and a zero-length salt.
        PasscodeLock.reset();
        PasscodeLock.loadSettings();
        assertEquals("", PasscodeLock.passcodeHash);
        assertFalse(PasscodeLock.isAppLocked);
        assertEquals(0, PasscodeLock.passcodeSalt.length);
    }
}
