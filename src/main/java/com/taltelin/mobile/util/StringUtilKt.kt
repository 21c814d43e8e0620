package com.taltelin.mobile.util

import java.security.MessageDigest

/**
 * String hashing.
 */
object StringUtilKt {

    /**
     * @param type  the digest algorithm, e.g. "SHA-256"
     * @param input the text
     * @return the digest of the text's UTF-8 bytes, as lower case hex digits
     */
    @JvmStatic
    fun hashString(type: String, input: String): String =
        MessageDigest.getInstance(type)
            .digest(input.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
