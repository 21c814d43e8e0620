package com.taltelin.mobile.purchasehistory.util

import com.taltelin.mobile.R

/**
 * Returns the Walgreens logo if [storeType] indicates a Walgreens store, otherwise
 * returns the logo passed via [defaultLogo].
 *
 * @param defaultLogo the default store logo to return if [storeType] does not indicate
 *                    Walgreens.
 */
fun walgreensOrDefaultStoreLogo(storeType: String, defaultLogo: Int): Int {

    val walgreensRegex = Regex("AL|WG")

    // This is a substring match, so any store type containing "AL" or "WG" anywhere matches, for
    // example "XWGY".
    return if (walgreensRegex.containsMatchIn(storeType)) {
        R.drawable.ic_walgreens_logo_vector
    } else {
        defaultLogo
    }
}
