package com.taltelin.mobile.circular.model

/**
 * Section of weekly deals in component adapter
 */
data class WeeklyAdAdapterSection(
    val categoryId: Long,
    val categoryName: String,
    val items: List<WeeklyAdAdapterItem>
)
