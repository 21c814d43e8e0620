/*
 * Declares the weeklyAdItem table and its column names, the SQL to create and drop it, and the
 * mapping from a WeeklyAdItem to a row. registerDelegates sends both the items root path and the
 * single-item path to one WeeklyAdItemsUriDelegate. convertToContentValues is the write side of
 * WeeklyAdItemCursorReader: booleans become 1 or 0, dates become epoch milliseconds, and the UPC
 * list becomes one comma-joined string, which the reader splits back.
 */
package com.taltelin.mobile.weeklyads.sql;

import android.content.ContentValues;
import android.text.TextUtils;

import com.taltelin.mobile.provider.SQLSchema;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdItemsUriBuilder;
import com.taltelin.mobile.weeklyads.provider.WeeklyAdItemsUriDelegate;

/**
 * The weeklyAdItem table: the items of each weekly ad of a division and store. The shopping list
 * joins it by title and category.
 */
public class WeeklyAdItemSQLSchema extends SQLSchema {

    public static final String TABLE = "weeklyAdItem";

    /**
     * The service's own item id; it is a separate column from the _id row key and has no unique
     * constraint.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DIVISION_NUMBER = "divisionNumber";
    public static final String COLUMN_STORE_NUMBER = "storeNumber";
    public static final String COLUMN_WEEKLY_AD_ID = "weeklyAdId";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_CATEGORY_ID = "categoryId";
    public static final String COLUMN_CATEGORY_NAME = "categoryName";
    public static final String COLUMN_IMAGE_URL = "imageUrl";
    public static final String COLUMN_THUMBNAIL_URL = "thumbnailUrl";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_PRICE_DESCRIPTION = "priceDescription";
    public static final String COLUMN_CAN_BE_ADDED_TO_LIST = "canBeAddedToList";
    public static final String COLUMN_FEATURED = "featuredItem";
    public static final String COLUMN_RELEVANCE_SCORE = "relevanceScore";
    public static final String COLUMN_START_DATE = "startDate";
    public static final String COLUMN_END_DATE = "endDate";
    /** The item's UPCs, comma separated. */
    public static final String COLUMN_UPCS = "upcs";

    /**
     * Package-private so the cursor reader splits on the same separator this class joins with.
     */
    static final String UPC_SEPARATOR = ",";

    /**
     * _id is the row key that SQLite assigns and insert returns. Because of the not null columns,
     * an insert without an id, division, store, weekly ad id or title fails, which
     * WeeklyAdItemsUriDelegate.insert turns into an SQLException.
     */
    private static final String CREATE_WEEKLY_AD_ITEM_TABLE =
            "CREATE TABLE weeklyAdItem ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "id integer not null,"
                    + "divisionNumber text not null,"
                    + "storeNumber text not null,"
                    + "weeklyAdId integer not null,"
                    + "title text not null,"
                    + "description text,"
                    + "categoryId integer,"
                    + "categoryName text,"
                    + "imageUrl text,"
                    + "thumbnailUrl text,"
                    + "price text,"
                    + "priceDescription text,"
                    + "canBeAddedToList integer default 0,"
                    + "featuredItem integer default 0,"
                    + "relevanceScore integer default 0,"
                    + "startDate integer,"
                    + "endDate integer,"
                    + "upcs text);";

    /**
     * IF EXISTS keeps the drop from failing when the table was never created.
     */
    private static final String DROP_WEEKLY_AD_ITEM_TABLE = "DROP TABLE IF EXISTS weeklyAdItem";

    @Override
    protected void registerDelegates() {
        WeeklyAdItemsUriDelegate delegate = new WeeklyAdItemsUriDelegate();
        // The delegate holds no per-path state, so one instance can serve both paths.
        addDelegate(WeeklyAdItemsUriBuilder.CONTENT_ROOT_WEEKLY_AD_ITEMS, delegate);
        addDelegate(WeeklyAdItemsUriBuilder.CONTENT_PATH_FOR_SPECIFIC_ITEM, delegate);
    }

    /**
     * The items of one weekly ad: its division, store and weekly ad id are the three parameters,
     * in that order.
     */
    public static String getWhereSQLClauseForWeeklyAdItems() {
        // Arguments go in this order, for example {"12", "345", "67"} for division 12, store 345
        // and weekly ad 67; each ? is bound as text, and SQLite's integer column affinity converts
        // the weekly ad id.
        return COLUMN_DIVISION_NUMBER + " = ? AND " + COLUMN_STORE_NUMBER + " = ? AND "
                + COLUMN_WEEKLY_AD_ID + " = ?";
    }

    public static ContentValues convertToContentValues(WeeklyAdItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, item.getItemId());
        values.put(COLUMN_DIVISION_NUMBER, item.getDivisionNumber());
        values.put(COLUMN_STORE_NUMBER, item.getStoreNumber());
        values.put(COLUMN_WEEKLY_AD_ID, item.getCircularId());
        values.put(COLUMN_TITLE, item.getTitle());
        values.put(COLUMN_DESCRIPTION, item.getItemDescription());
        values.put(COLUMN_CATEGORY_ID, item.getCategoryId());
        values.put(COLUMN_CATEGORY_NAME, item.getCategoryName());
        values.put(COLUMN_IMAGE_URL, item.getRawImageUrl());
        values.put(COLUMN_THUMBNAIL_URL, item.getRawThumbnailUrl());
        values.put(COLUMN_PRICE, item.getPrice());
        values.put(COLUMN_PRICE_DESCRIPTION, item.getPriceDescription());
        // Booleans are stored as 1 or 0, which the reader turns back with != 0.
        values.put(COLUMN_CAN_BE_ADDED_TO_LIST, item.isCanBeAddedToList() ? 1 : 0);
        values.put(COLUMN_FEATURED, item.isFeaturedItem() ? 1 : 0);
        values.put(COLUMN_RELEVANCE_SCORE, item.getRelevanceScore());
        // A null date stays null; any other date is stored as epoch milliseconds.
        values.put(COLUMN_START_DATE, item.getStartDate() == null ? null : item.getStartDate().getTime());
        values.put(COLUMN_END_DATE, item.getEndDate() == null ? null : item.getEndDate().getTime());
        // A null UPC list stays null and an empty one joins to ""; both read back as an empty
        // list.
        values.put(COLUMN_UPCS, item.getUpcs() == null ? null : TextUtils.join(UPC_SEPARATOR, item.getUpcs()));
        return values;
    }

    @Override
    public String getCreateSQL() {
        return CREATE_WEEKLY_AD_ITEM_TABLE;
    }

    @Override
    public String getDropSQL() {
        return DROP_WEEKLY_AD_ITEM_TABLE;
    }

    @Override
    public int getLastUpdate() {
        return 2016013102;
    }
}
