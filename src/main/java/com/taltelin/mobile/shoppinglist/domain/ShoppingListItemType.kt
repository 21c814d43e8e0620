package com.taltelin.mobile.shoppinglist.domain

/**
 * The kinds of shopping list items; the value is what the database stores, the constant's name.
 *
 * @property value the stored value
 */
enum class ShoppingListItemType(val value: String) {
    /** A product picked from the catalog, referenced by its UPC. */
    PRODUCT("PRODUCT"),
    /** An item of a weekly ad, referenced by title and category. */
    WEEKLY_AD("WEEKLY_AD"),
    /** Free text, referenced by its name. */
    FREEFORM("FREEFORM")
}
