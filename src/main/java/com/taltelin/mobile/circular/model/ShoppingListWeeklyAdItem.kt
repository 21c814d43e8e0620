package com.taltelin.mobile.circular.model

/**
 * wrapper class for weekly ad details and shopping list count for shopping list in which
 * it is contained
 */
data class ShoppingListWeeklyAdItem(
    val weeklyAdItem: WeeklyAdItem,
    val shoppingListCount: Int
)
