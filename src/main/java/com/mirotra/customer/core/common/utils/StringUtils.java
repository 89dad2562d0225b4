/*
 * Provides emptiness checks that treat null as empty, plus SHA-256 digests and lower-case hex
 * encoding. The alias methods isEmptyList, isEmptyCollection, hash and bytesToString each delegate
 * to a single implementation.
 */
package com.mirotra.customer.core.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Locale;

/**
 * String and byte helpers. hash/digest and bytesToString/toHex are the same SHA-256 and hex
 * encoding, so a passcode hash stored by one pair verifies with the other.
 */
public final class StringUtils {

    public static final String EMPTY = "";

    public static final SecureRandom random = new SecureRandom();

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(Collection<?> value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> value) {
        return isEmpty(value);
    }

    public static boolean isEmptyCollection(Collection<?> value) {
        return isEmpty(value);
    }

    public static boolean isBlank(CharSequence value) {
        // trim removes only characters up to U+0020, so a string made only of non-breaking spaces
        // is not blank.
        return value == null || value.toString().trim().isEmpty();
    }

    /** SHA-256 of bytes[offset, offset + length). */
    public static byte[] digest(byte[] bytes, int offset, int length) {
        try {
            // A fresh MessageDigest is created on every call because instances keep state between
            // updates. The checked exception becomes IllegalStateException because every Java
            // platform must provide SHA-256.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(bytes, offset, length);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] hash(byte[] bytes, int offset, int length) {
        return digest(bytes, offset, length);
    }

    /** Lower-case hex, two digits per byte. */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff lifts the signed byte to 0..255, so -1 prints as ff rather than as a
            // sign-extended value; for example, {0x0A, (byte) 0xF0} gives "0af0".
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String bytesToString(byte[] bytes) {
        return toHex(bytes);
    }
}
