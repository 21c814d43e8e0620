package com.taltelin.mobile.shoppinglist

import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem

/**
 * Pairs an item with the action to replay on it once its list's sync completes.
 */
data class InFlightUserAction(
    val shoppingListItem: ShoppingListItem,
    /**
     * Integer, which represents an user action applied to an item in shopping list.
     *
     * Determines how a particular item in shopping list is affected.
     */
    val action: Int
)
