/*
 * Hashes text with SHA-1 and returns the digest as lower case hex, through one static method on a
 * class that cannot be instantiated.
 */
package com.taltelin.mobile.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 hashing.
 */
public final class SHA1Util {

    private SHA1Util() {
    }

    /**
     * @return the SHA-1 hash of the text's UTF-8 bytes, as 40 lower case hex digits
     */
    public static String encryptSHA1(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            // Two hex digits per digest byte, so the 20 byte SHA-1 digest fills 40 characters.
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 becomes 255 and
                // prints "ff"; %02x pads small values, 10 giving "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-1 is not available", e);
        }
    }
}
