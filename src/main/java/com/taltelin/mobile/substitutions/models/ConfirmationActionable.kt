package com.taltelin.mobile.substitutions.models

data class ConfirmationActionable(
    val upc: String,
    val description: String,
    val imageUri: String,
    val quantity: String,
    val background: ConfirmationBackground
) {
    /**
     * -1 means no colour has been assigned yet.
     */
    var colorValue: Int = -1
}
