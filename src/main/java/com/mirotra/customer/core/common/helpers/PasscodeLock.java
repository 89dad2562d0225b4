/*
 * Keeps the app's passcode lock state in public static fields and persists it in the "user_config"
 * shared preferences. loadSettings fills the fields from storage, saveSettings writes them back,
 * and reset restores the defaults and saves them at once. verifyPasscode checks an entered code
 * against the in-memory salt and hash, so loadSettings must have run first for a stored passcode
 * to verify.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

public class PasscodeLock {

    public static final String KEY_PASSCODE_SALT = "passcodeSalt";
    private static final String KEY_APP_LOCKED = "appLocked";
    private static final String KEY_AUTO_LOCK_IN = "autoLockIn";
    private static final String KEY_PASSCODE_HASH = "passcodeHash";
    private static final String KEY_LAST_PAUSE_TIME = "lastPauseTime";
    // guards loading and saving of the lock settings
    private static final Object LOCK = new Object();

    /**
     * 900000 ms; the same value is used when the preferences hold no stored interval and after
     * reset.
     */
    public static long autoLockInterval = AutoLockInterval.FIFTEEN_MINUTES.msValue;
    /**
     * Empty until loaded or assigned; verifyPasscode reads its first 16 bytes, so it needs at
     * least 16 bytes or arraycopy throws IndexOutOfBoundsException, which the catch there does not
     * handle.
     */
    public static byte[] passcodeSalt = {};
    public static String passcodeHash = "";
    public static boolean isAppLocked;
    public static long lastPauseTime;
    public static boolean isUnlockPending;

    public static boolean verifyPasscode(CharSequence enteredPasscode) {
        try {
            byte[] bytes = enteredPasscode.toString().getBytes("UTF-8");
            // The buffer is the first 16 salt bytes, then the UTF-8 passcode, then the same 16
            // salt bytes again; for "1234" that is 16 + 4 + 16 = 36 bytes, with the code at
            // offsets 16 to 19.
            int totalLength = bytes.length + 32;
            byte[] buffer = new byte[totalLength];
            System.arraycopy(passcodeSalt, 0, buffer, 0, 16);
            System.arraycopy(bytes, 0, buffer, 16, bytes.length);
            System.arraycopy(passcodeSalt, 0, buffer, 16 + bytes.length, 16);
            String hash = StringUtils.bytesToString(StringUtils.hash(buffer, 0, totalLength));
            // The entered code is accepted only if the hashed buffer, turned into a string, equals
            // the stored hash exactly.
            return passcodeHash.equals(hash);
        } catch (UnsupportedEncodingException e) {
            AppLogger.logException(e);
            return false;
        }
    }

    public static void reset() {
        isAppLocked = false;
        passcodeHash = "";
        passcodeSalt = new byte[]{};
        autoLockInterval = AutoLockInterval.FIFTEEN_MINUTES.msValue;
        lastPauseTime = 0;
        isUnlockPending = false;
        // The cleared salt is written as "", so a later loadSettings turns it back into a
        // zero-length array.
        saveSettings();

        // drop the temporarily stored loyalty card id
        SharedPreferences.Editor editor = Prefs.getPreferences().edit();
        editor.remove("card_id");
        editor.apply();
    }

    public static void loadSettings() {
        synchronized (LOCK) {
            SharedPreferences prefs = Application.getInstance().getSharedPreferences("user_config", Context.MODE_PRIVATE);
            isAppLocked = prefs.getBoolean(KEY_APP_LOCKED, false);
            autoLockInterval = prefs.getLong(KEY_AUTO_LOCK_IN, AutoLockInterval.FIFTEEN_MINUTES.msValue);
            passcodeHash = prefs.getString(KEY_PASSCODE_HASH, "");
            lastPauseTime = prefs.getLong(KEY_LAST_PAUSE_TIME, 0);

            String passcodeSaltStr = prefs.getString(KEY_PASSCODE_SALT, "");
            // An absent or empty stored salt becomes a zero-length array instead of being passed
            // to Base64.decode.
            if (passcodeSaltStr.length() > 0) {
                passcodeSalt = Base64.decode(passcodeSaltStr, Base64.DEFAULT);
            } else {
                passcodeSalt = new byte[0];
            }
        }
    }

    public static void saveSettings() {
        synchronized (LOCK) {
            SharedPreferences.Editor editor = Application.getInstance().getSharedPreferences("user_config", Context.MODE_PRIVATE).edit();
            editor.putBoolean(KEY_APP_LOCKED, isAppLocked);
            editor.putLong(KEY_AUTO_LOCK_IN, autoLockInterval);
            String passcodeSaltStr = passcodeSalt.length > 0 ? Base64.encodeToString(passcodeSalt, Base64.DEFAULT) : "";
            editor.putString(KEY_PASSCODE_SALT, passcodeSaltStr);
            editor.putString(KEY_PASSCODE_HASH, passcodeHash);
            editor.putLong(KEY_LAST_PAUSE_TIME, lastPauseTime);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a following loadSettings already sees the new values.
            editor.apply();
        }
    }

    public enum AutoLockInterval {
        ONE_MINUTE(R.string.one_minute, TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES)),
        FIFTEEN_MINUTES(R.string.fifteen_minutes, TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES)),
        THIRTY_MINUTES(R.string.thirty_minutes, TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES)),
        ONE_HOUR(R.string.one_hour, TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)),
        THREE_HOURS(R.string.three_hours, TimeUnit.MILLISECONDS.convert(3, TimeUnit.HOURS));

        public final int labelRes;
        public final long msValue;

        AutoLockInterval(int labelRes, long msValue) {
            this.labelRes = labelRes;
            this.msValue = msValue;
        }

        /**
         * Returns the constant whose millisecond value matches exactly, or null for any other
         * value such as 120000 ms, so callers must handle null when mapping a stored interval.
         */
        public static AutoLockInterval getByMsInterval(long msInterval) {
            for (AutoLockInterval value : values()) {
                if (value.msValue == msInterval) {
                    return value;
                }
            }
            return null;
        }
    }
}
