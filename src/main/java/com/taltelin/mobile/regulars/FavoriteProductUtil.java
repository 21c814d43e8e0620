package com.taltelin.mobile.regulars;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.itemcache.domain.Item;

import javax.inject.Inject;

/**
 * Checks the item cache for a UPC stored under the usuals source.
 */
public class FavoriteProductUtil {

    /**
     * Constructs a new {@link FavoriteProductUtil}.
     */
    @Inject
    FavoriteProductUtil() {
    }

    /**
     * Determines if the item is cached as a usual (favorite) item
     * @param upc The item upc
     * @param taltelinContext The TaltelinContext
     * @return true if it's a favorite
     */
    public boolean isFavoriteProduct(@Nullable String upc, TaltelinContext taltelinContext) {
        // A null or empty UPC returns false without touching the content resolver.
        if (upc == null || upc.isEmpty()) {
            return false;
        }

        // The source is compared lower-cased, so "USUALS" and "Usuals" rows both match.
        Cursor cursor = taltelinContext.getApplicationContext().getContentResolver().query(Item.buildUriForItems(), new String[]{"itemUPC", "itemSource"},
                "itemUPC=? AND lower(itemSource)=?",
                new String[]{upc, "usuals"}, null);

        if (cursor != null) {
            // Any single matching row is enough to count as a favorite, and the cursor is closed
            // on both paths.
            if (cursor.moveToFirst()) {
                cursor.close();
                return true;
            }

            cursor.close();
        }

        return false;
    }

}
