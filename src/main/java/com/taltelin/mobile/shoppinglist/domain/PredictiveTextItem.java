package com.taltelin.mobile.shoppinglist.domain;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.taltelin.mobile.util.app.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to represent items queried from a predictive text source. An object of this class is
 * meant to back a single row in the adapter in the predictive text search UI
 */
public class PredictiveTextItem extends Item
{
    /**
     * An array of all sources that can contribute items to the predictive text search choices
     */
    public static String[] PREDICTIVE_TEXT_SOURCES = { ItemSource.History.toString(),
        ItemSource.Usuals.toString(), ItemSource.PredictiveText.toString() };

    /**
     * Tag used for logging
     */
    private static String LOG_TAG = PredictiveTextItem.class.getSimpleName();

    /**
     * An item ID assigned to predictive text items that do not have an itemid.
     */
    public static String NO_ITEMID = "-1";

    /**
     * The source ID assigned to predictive text items not retrieved from a source.
     */
    public static String NO_SOURCE_ID = "-1";

    /**
     * Constructor
     */
    public PredictiveTextItem(long rowId, String itemId, String categoryId, String categoryName,
        String itemName, String imageFileUrl, String smallImageFileUrl, String size, String sourceId,
        int qty)
    {
        super(rowId, itemId, categoryId, categoryName, itemName, imageFileUrl, smallImageFileUrl,
            size, ItemSource.PredictiveText.toString(), sourceId, qty);
    }

    /**
     * Constructor without a quantity on list.
     * @param rowId
     * @param itemId
     * @param categoryId
     * @param categoryName
     * @param itemName
     * @param imageFileUrl
     * @param smallImageFileUrl
     * @param size
     * @param sourceId
     */
    public PredictiveTextItem(
        long rowId,
        String itemId,
        String categoryId,
        String categoryName,
        String itemName,
        String imageFileUrl,
        String smallImageFileUrl,
        String size,
        String sourceId)
    {
        super(rowId, itemId, categoryId, categoryName, itemName, imageFileUrl, smallImageFileUrl,
            size, ItemSource.PredictiveText.toString(), sourceId, 0);
    }

    
    /**
     * a method to build a generic predictive text item by category
     * @param itemName
     * @param category
     * @return
     */
    public static Item buildItemWithShoppingListCategory(String itemName, ShoppingListCategory category){
        String categoryId = category.categoryId;
        String categoryName = category.categoryName;
        long rowId = 0; 
        String itemId = NO_ITEMID;

        String imgFileUrl = null;
        String smallImgFileUrl = null;
        String size = null;
        String sourceId = NO_SOURCE_ID;
        int qty = 0;
        // Quantity 0 and the -1 ids mark an item built only from a name and category, with no
        // source row behind it.
        Item predictiveTextItem =
            new PredictiveTextItem(rowId, itemId, categoryId, categoryName, itemName, imgFileUrl,
                smallImgFileUrl, size, sourceId, qty);

        return predictiveTextItem;
    }

    
    /**
     * a method to retrieve the sql query cursor of all items (without qty on list).
     * @param cr
     * @return The sql query cursor of all Items for items without a quantity on the list. 
     */
    public static Cursor getAllItemsCursor(ContentResolver cr){
        
        Uri uri = buildUriForItems();

        String whereClause = buildInClause("source", PREDICTIVE_TEXT_SOURCES);

        return cr.query(uri, null, whereClause, null, null);
    }
    
    /**
     * a method to retrieve the sql query cursor of all items with qty on list.
     * @param cr
     * @param shoppingListId
     * @return The sql query cursor of all Items with a quantity on the list. 
     */
    public static Cursor getAllItemsWithCountCursor(ContentResolver cr, String shoppingListId){
        Uri uri = buildUriForItemsWithShoppingListQty(shoppingListId);

        String whereClause = buildInClause("source", PREDICTIVE_TEXT_SOURCES);

        return cr.query(uri, null, whereClause, null, null);
    }
    
    /**
     * Builds an SQL in clause for use in creating a query against an sqlite database
     * 
     * @param columnName
     * @param values
     * @return the in clause
     */
    private static String buildInClause(String columnName, String[] values)
    {
        StringBuilder sb = new StringBuilder();
        // A null column, or no values, gives an empty string. The query then has no filter and
        // returns every row.
        if (columnName == null || values == null || values.length <= 0)
        {
            return sb.toString();
        }

        // Both sides are upper-cased, so the match ignores case. For example, History becomes
        // upper(source) in ('HISTORY', 'USUALS', 'PREDICTIVETEXT') in the same order as the array.
        sb.append("upper(").append(columnName).append(") in (");
        for (int i = 0; i < values.length; i++)
        {
            // Values are quoted straight into the SQL and not bound as arguments. They are only
            // safe here because they come from the fixed ItemSource names. A value containing a
            // quote would break the clause.
            sb.append("'").append(values[i].toUpperCase()).append("'");
            if (i < values.length - 1)
            {
                sb.append(", ");
            }
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Builds a cursor of the items table passed as {@link Uri}, filtered to items whose names
     * contain the search string passed
     * @param cr
     * @param filterText
     * @return Returns a cursor of filtered items
     */
    public static Cursor findItemsByContainsCursor(ContentResolver cr, String filterText)
    {
        Uri uri = buildUriForItems();

        String colNameSource = "source";
        String colNameItemName = "itemCache.itemName";

        // This matches only PredictiveText rows, unlike the in clause used by the other queries.
        // The name match is done with LIKE, so the filter text is taken as a pattern.
        String sql =
            "upper(" + colNameSource + ") = ?" + " AND " + colNameItemName + " LIKE ?";

        String[] whereClauseArgs =
            {
                ItemSource.PredictiveText.toString().toUpperCase(),
                "%" + filterText + "%"
            };

        Cursor cursor = cr.query(uri, null, sql, whereClauseArgs, null);

        return cursor;
    }
    

    /**
     * a method to retrieve all predictive text items with or without qty on list.
     * @param cr
     * @param shoppingListId
     * @return A list of items.
     */
    public static List<Item> getAllPredictiveTextItems(ContentResolver cr, String shoppingListId)
    {
        List<Item> itemList = new ArrayList<Item>();
        Cursor cursor;
        // A null list id selects the query without list quantities. Any other id selects the query
        // that joins in quantities for that list.
        if (shoppingListId == null){
            cursor = getAllItemsCursor(cr);
        }
        else{
            cursor = getAllItemsWithCountCursor(cr, shoppingListId);
        }
        // The default category is loaded before reading rows. It may be null, and then an item
        // with an empty category name would throw here.
        ShoppingListCategory defaultCat = ShoppingListCategory.loadDefaultCategory(cr);
        try
        {
            if (cursor != null)
            {
                // moveToFirst on an empty cursor leaves it after last, so the loop does not run.
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    Item item = READER.readFromCursor(cursor);
                    // The item is rebuilt, not changed, because its fields are set through the
                    // constructor.
                    if (StringUtil.isEmpty(item.categoryName))
                    {
                        // Items without a category are put into the default category.
                        item =
                            Item.getConcreteItemInstance(item.rowId, item.itemId,
                                defaultCat.categoryId, defaultCat.categoryName, item.itemName,
                                item.imageFileUrl, item.smallImageFileUrl, item.size, item.source,
                                item.sourceId, item.qtyOnList);
                    }
                    itemList.add(item);
                    cursor.moveToNext();
                }
            }
        }
        finally
        {
            // The cursor is closed even if reading a row throws.
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return itemList;
    }
    
    
    /**
     * a method to retrieve all predictive text items for non shopping list items.
     * @param cr 
     * @return A list of items
     */
    public static List<Item> getAllPredictiveTextItems(ContentResolver cr){
        // Passing null selects the variant without quantities on a list.
        return getAllPredictiveTextItems(cr, null);
    }

}
