package com.taltelin.mobile.shoppinglist.service.json;

import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;

import java.util.List;

/**
 * Encodes a list of local shopping list items to be sent across the wire to sync with
 * a remote instance. Uses the ShoppingListItemsModification and child json POJO classes
 * for this purpose.
 */
public class ShoppingListJsonEncoder {

    /**
     * encodes the given list of shopping list items.
     *
     * @param items list of shopping list items to be encoded to update json list on remote instance.
     * @return request
     */
    public static ShoppingListItemsModification formatJsonData(List<ShoppingListItem> items) {
        // All encoding is delegated, so the items' sync actions alone decide which of the adds,
        // updates and deletes lists each one joins.
        return ShoppingListItemsModification.create(items);
    }
}
