package com.taltelin.mobile.instore.model

import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem

/**
 * Data for displaying a group(section) of shopping list items in the InStore Shopping list. [isChecked] determines
 * whether the section shows items that are [isChecked], or not checked. [items] are the list of
 * [ShoppingListItem]s for this section.
 */
data class InStoreShoppingListSection(
    val items: List<ShoppingListItem>,
    val isChecked: Boolean
)
