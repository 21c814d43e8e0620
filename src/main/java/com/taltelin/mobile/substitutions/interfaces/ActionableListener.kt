package com.taltelin.mobile.substitutions.interfaces

/**
 * Told of each accept or reject choice the customer makes for a substituted item.
 */
interface ActionableListener {
    fun logSubstitution(upc: String, accepted: Boolean)
}
