package com.taltelin.mobile.shoppinglist.service.json;

import androidx.annotation.Nullable;

import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSync;
import com.taltelin.mobile.util.json.JsonHelper;

import java.io.InputStream;

/**
 * parse json shopping list items sync response.
 */
public class ShoppingListSyncJsonParser {

    /**
     * parse input in the shopping list format.
     *
     * @param listId local id of the shopping list being synced
     * @param in the response stream.
     * @param remoteId remote id of the shopping list being synced
     * @return the sync result, or null if nothing could be parsed.
     */
    @Nullable
    public static ShoppingListSync parseJsonInputStream(InputStream in, long listId, String remoteId) {
        // items are parsed with their custom deserializer
        ShoppingListSync listSync = null;
        // The item deserializer is registered for ShoppingListItem only; other fields use the
        // default mapping with the given date pattern.
        listSync = (ShoppingListSync) JsonHelper
                .parseWithDate(in,
                               ShoppingListSync.class,
                               "MMM d, yyyy H:mm:ss",
                               new ShoppingListItemDeserializer(),
                               ShoppingListItem.class);
        // A null result is passed straight back, so callers must handle null as the annotation
        // says.
        if (listSync != null) {
            // loop through items and set the local list id
            for (ShoppingListItem item : listSync.getItems()) {
                // Parsed items get the local list id here, since it is not taken from the
                // response.
                item.setListId(listId);
            }
        }

        return listSync;
    }
}
