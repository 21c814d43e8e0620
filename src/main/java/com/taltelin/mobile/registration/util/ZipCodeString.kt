package com.taltelin.mobile.registration.util

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Wraps the raw, possibly null text without allocating. A null value is never valid.
 */
@Suppress("EXPERIMENTAL_FEATURE_WARNING")
@JvmInline
value class ZipCodeString(private val value: String?) {

    /**
     * Accepts either format. For example, "12345" passes as US, and "K1A 0B1" passes as Canadian.
     */
    fun isValidZip() : Boolean{
        return isValidUSZip() || isValidCanadianZip()
    }

    fun isValidUSZip(): Boolean {

        //Zip Code pattern
        //^\d{5}$|\d{9}$|(^\d{5}[' ',-]\d{4}$)
        //^
        //\d{5} -> 56521
        //|         -> or
        //\d{9}        -> 565210001
        //$         -> no additional characters allowed
        //(^\d{5} -> self explanatory
        //[' ',-] -> space, dash acceptable
        //\d{4}
        //$)
        return matches(
            value,
            "^\\d{5}$|\\d{9}$|(^\\d{5}[' ',-]\\d{4}$)"
        )
    }

    /**
     * Only uppercase letters match, and exactly one space is required between the halves, so
     * "k1a0b1" fails.
     */
    fun isValidCanadianZip(): Boolean {
        return matches(
            value,
            "^[ABCEGHJ-NPRSTVXY][0-9][ABCEGHJ-NPRSTV-Z] [0-9][ABCEGHJ-NPRSTV-Z][0-9]$"
        )
    }

    private fun matches(
        zipCode: String?,
        regex: String
    ): Boolean {

        // Pattern.matches() must match the whole string, and a null zip returns false.
        return zipCode?.run {
            val p: Pattern = Pattern.compile(regex)
            val m: Matcher = p.matcher(this)
            m.matches()
        } ?: false
    }
}
