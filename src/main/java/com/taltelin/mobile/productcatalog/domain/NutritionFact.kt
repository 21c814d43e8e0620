package com.taltelin.mobile.productcatalog.domain

/**
 * One nutrition fact entry; both fields may be null when the source omits them.
 */
data class NutritionFact(
    val description: String?,
    val html: String?
)
