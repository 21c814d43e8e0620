package com.taltelin.mobile.substitutions.models

/**
 * One substitute offered for an ordered item, as shown on the accept-or-reject screen.
 */
data class ActionableSubstitution(
    val upc: String,
    val description: String,
    val quantity: String,
    val imageUri: String,
    val outOfStock: Boolean
)
