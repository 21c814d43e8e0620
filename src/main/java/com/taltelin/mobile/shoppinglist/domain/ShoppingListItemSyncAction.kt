package com.taltelin.mobile.shoppinglist.domain

/**
 * What a shopping list item still has to send to the list service; the value is what the
 * database stores.
 *
 * @property value the stored value
 */
enum class ShoppingListItemSyncAction(val value: Int) {
    /** Nothing to send: the service holds the item as it is. */
    SYNCED(0),
    /** The item is new on this device. */
    ADD(1),
    /** The item changed on this device. */
    UPDATE(2),
    /** The item was removed on this device; its row stays until the removal is sent. */
    DELETE(3);

    companion object {
        /**
         * @return the action stored as [value]
         * @throws IllegalArgumentException when no action has that value
         */
        @JvmStatic
        fun fromInt(value: Int): ShoppingListItemSyncAction =
            values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("No shopping list item sync action $value")
    }
}
