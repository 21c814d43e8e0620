package com.taltelin.mobile.yellowtag.provider.sql;

import android.content.ContentValues;

import com.taltelin.mobile.provider.SQLSchema;
import com.taltelin.mobile.yellowtag.domain.YellowTag;
import com.taltelin.mobile.yellowtag.provider.YellowTagShoppingListItemsUriDelegate;
import com.taltelin.mobile.yellowtag.provider.YellowTagUriDelegate;

/**
 * Contains the information for database schema generation, data conversion for YellowTag Items. All YellowTag SQL
 * Schema impls implement this SQLSchema Impl
 */
public class YellowTagSQLSchema extends SQLSchema {

    /**
     * Table Name
     */
    public static final String TABLE = "yellowTag";

    /**
     * Unique identifier for YellowTag Item Column
     */
    public static final String COLUMN_UPC = "upc";

    /**
     * Division for store whose yellow tag values the local db reflects
     */
    public static final String COLUMN_DIVISION = "division";

    /**
     * Store for store whose yellow tag values the local db reflects
     */
    public static final String COLUMN_STORE_NUMBER = "store_number";

    /**
     * Column to provide the YellowTag rank
     */
    public static final String COLUMN_RANK = "rank_order";

    /**
     * String to create the YellowTag table
     */
    private static final String CREATE_YELLOW_TAG_TABLE =
            "CREATE TABLE yellowTag ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "upc text not null,"
                    + "division text not null,"
                    + "store_number text not null,"
                    + "rank_order integer);";

    /**
     * String to drop the YellowTag table
     */
    private static final String DROP_YELLOW_TAG_TABLE =
            "DROP TABLE IF EXISTS yellowTag";

    /**
     * Aliased column name for the number of times the yellow tag list item has been added to a shopping list.
     */
    public static final String YELLOWTAG_LIST_QTY = "qtyOnList";

    /**
     * Aliased column name for the total quantity of the yellow tag item in the cart.
     */
    public static final String YELLOWTAG_CART_QTY = "qtyInCart";

    /**
     * The wildcard patterns take two or three extra path segments; the two-segment form matches
     * the division-and-store URI that the refresh delete uses.
     */
    @Override
    protected void registerDelegates() {
        YellowTagUriDelegate yellowTagDelegate = new YellowTagUriDelegate();
        // All three patterns share one delegate, so a single handler serves the whole table and
        // its filtered views.
        addDelegate("yellowtag/items", yellowTagDelegate);
        addDelegate("yellowtag/items/*/*", yellowTagDelegate);
        addDelegate("yellowtag/items/*/*/*", yellowTagDelegate);
        YellowTagShoppingListItemsUriDelegate shoppingListItemsDelegate = new YellowTagShoppingListItemsUriDelegate();
        addDelegate(YellowTagShoppingListItemsUriDelegate.YELLOWTAG_SHOPPINGLIST_MATCH_PATH, shoppingListItemsDelegate);
        addDelegate(YellowTagShoppingListItemsUriDelegate.YELLOWTAG_SHOPPINGLIST_DIV_STORE_MATCH_PATH, shoppingListItemsDelegate);
        addDelegate(YellowTagShoppingListItemsUriDelegate.YELLOWTAG_SHOPPINGLIST_DIV_STORE_ITEM_MATCH_PATH, shoppingListItemsDelegate);
    }

    /**
     * Creates a ContentValues object from the passed in Yellow Tag
     * 
     * @param yellowTag
     *            specific data set that is to be converted to ContentValues
     * @return ContentValues
     */
    public static ContentValues convertToContentValues(YellowTag yellowTag) {
        // The _id column is left out so the autoincrement key is assigned on insert. Division and
        // store number are declared not null, so a tag missing either will fail to insert.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_UPC, yellowTag.getUpc());
        contentValues.put(COLUMN_DIVISION, yellowTag.getDivisionNumber());
        contentValues.put(COLUMN_STORE_NUMBER, yellowTag.getStoreNumber());
        // Rank may be null, because the rank_order column has no not-null constraint.
        contentValues.put(COLUMN_RANK, yellowTag.getRankOrder());

        return contentValues;
    }

    @Override
    public String getCreateSQL() {
        return CREATE_YELLOW_TAG_TABLE;
    }

    @Override
    public String getDropSQL() {
        return DROP_YELLOW_TAG_TABLE;
    }

    /**
     * This value acts as the schema revision number; change it whenever the create SQL changes.
     */
    @Override
    public int getLastUpdate() {
        return 2016013102;
    }

}
