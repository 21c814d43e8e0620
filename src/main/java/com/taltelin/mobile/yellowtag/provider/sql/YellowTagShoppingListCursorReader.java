package com.taltelin.mobile.yellowtag.provider.sql;

import android.database.Cursor;

import com.taltelin.mobile.provider.util.CursorHelper;
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList;

/**
 * A {@link com.taltelin.mobile.provider.util.CursorReader} that converts records in the yellowTags table to
 * YellowTagShoppingList pojects that contain information from the yellowTags table as well as additional information
 * that indicates the list quantity of the item and the cart quantity.
 */
public class YellowTagShoppingListCursorReader extends YellowTagCursorReader {

    /**
     * A singleton instance of the cursor reader.
     */
    private static YellowTagShoppingListCursorReader INSTANCE = new YellowTagShoppingListCursorReader();

    /**
     * Private constructor to prevent direct instantiation.
     */
    private YellowTagShoppingListCursorReader() {
    }

    /**
     * Gets a singleton instance of the YellowTagShoppingListCursorReader.
     * 
     * @return the singleton instance of the YellowTagShoppingListCursorReader.
     */
    public static YellowTagShoppingListCursorReader getInstance() {
        return INSTANCE;
    }

    /**
     * The quantity columns exist only in queries that alias them, so a missing column gives 0
     * instead of an error.
     */
    @Override
    public YellowTagShoppingList readFromCursor(Cursor cursor) {
        YellowTagShoppingList yellowTag = new YellowTagShoppingList(super.readFromCursor(cursor));
        // getColumnIndex returns -1 for an absent column, which is why the check is >= 0.
        if (cursor.getColumnIndex(YellowTagSQLSchema.YELLOWTAG_LIST_QTY) >= 0) {
            yellowTag.setListQuantity(CursorHelper.getInt(cursor, YellowTagSQLSchema.YELLOWTAG_LIST_QTY));
        }
        else {
            yellowTag.setListQuantity(0);
        }
        if (cursor.getColumnIndex(YellowTagSQLSchema.YELLOWTAG_CART_QTY) >= 0) {
            yellowTag.setCartQuantity(CursorHelper.getInt(cursor, YellowTagSQLSchema.YELLOWTAG_CART_QTY));
        }
        else {
            yellowTag.setCartQuantity(0);
        }
        return yellowTag;
    }

}
