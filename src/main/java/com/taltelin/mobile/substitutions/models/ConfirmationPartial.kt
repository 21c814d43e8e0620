package com.taltelin.mobile.substitutions.models

/**
 * The display strings and colorValue sit outside the constructor, so equals, hashCode, copy and
 * toString ignore them, and copy resets them to their defaults.
 */
data class ConfirmationPartial(val upc: String, val description: String, val imageUri: String, val numRequested: Int, val numFulfilled: Int, val numRemovedFromOrder: Int, val background: ConfirmationBackground) {

    var requestedStr: String = ""
    var fulfilledStr: String = ""
    var footerStr: String = ""
    var colorValue: Int = -1
}
