package com.taltelin.mobile.circular.model

/**
 * Wrapper model for the weekly ad item and the count of how many times the item is in shopping lists.
 */
data class WeeklyAdAdapterItem(
    val weeklyAdItem: WeeklyAdItem,
    val listCount: Int
)
