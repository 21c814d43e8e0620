package com.taltelin.mobile.itemcache.sql;

import android.provider.BaseColumns;

import com.taltelin.mobile.itemcache.provider.ItemUriDelegate;
import com.taltelin.mobile.itemcache.provider.ItemsUiUriDelegate;
import com.taltelin.mobile.provider.SQLSchema;

/**
 * The item cache: the products cached per source (the user's usuals) and division, which
 * {@link com.taltelin.mobile.itemcache.domain.Item} writes and reads. The table is named
 * "itemCache", the name its readers sort by ("itemCache._id").
 */
public class ItemCacheSQLSchema extends SQLSchema {

    /** The table. */
    public static final String TABLE = "itemCache";

    /** Path of the cached items (Item.buildUriForItems). */
    public static final String CONTENT_PATH_ITEMS = "item";

    /** Root of the items joined with their product, list and cart data (Item.buildUriForItemsUi). */
    public static final String CONTENT_ROOT_ITEMS_UI = "itemsUi";

    public static final String COLUMN_UPC = "itemUPC";
    public static final String COLUMN_SOURCE = "itemSource";
    public static final String COLUMN_DIVISION = "itemDivisionNumber";
    public static final String COLUMN_RANK = "itemRank";

    private static final String CREATE_ITEM_CACHE_TABLE = "CREATE TABLE " + TABLE + " ("
            + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_UPC + " text not null, "
            + COLUMN_SOURCE + " text not null, "
            + COLUMN_DIVISION + " text, "
            + COLUMN_RANK + " integer not null default 0);";

    private static final String DROP_ITEM_CACHE_TABLE = "DROP TABLE IF EXISTS " + TABLE;

    @Override
    public String getCreateSQL() {
        return CREATE_ITEM_CACHE_TABLE;
    }

    @Override
    public String getDropSQL() {
        return DROP_ITEM_CACHE_TABLE;
    }

    @Override
    protected int getLastUpdate() {
        return 2026121402;
    }

    /**
     * The items URI answers reads and writes of the table; the items UI URI is
     * itemsUi/division/store/basketType/filterAvailableInStore[/fulfillmentTypesToFilter] (the
     * last segment is left out when no fulfillment types are given).
     */
    @Override
    protected void registerDelegates() {
        addDelegate(CONTENT_PATH_ITEMS, new ItemUriDelegate());
        ItemsUiUriDelegate itemsUi = new ItemsUiUriDelegate();
        addDelegate(CONTENT_ROOT_ITEMS_UI + "/*/*/*/*", itemsUi);
        addDelegate(CONTENT_ROOT_ITEMS_UI + "/*/*/*/*/*", itemsUi);
    }
}
