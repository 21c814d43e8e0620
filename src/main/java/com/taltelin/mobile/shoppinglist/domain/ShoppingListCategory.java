package com.taltelin.mobile.shoppinglist.domain;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.util.db.CursorHelper;
import com.taltelin.mobile.util.db.CursorReader;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Value object to model the database table representing the shopping list categories.
 */
public class ShoppingListCategory
{

    /**
     * URI that will serve as an endpoint for transmitting requests to the ApplicationContentProvider
     * Use this URI to select data from this table
     */
    public static final Uri CONTENT_URI_SHOPPINGLIST_CATEGORIES = ApplicationContentProvider
        .buildUri("shoppinglistcategory");

    /**
     * The category id of the category.
     */
    public final String categoryId;

    /**
     * The category name of the category.
     */
    public final String categoryName;

    /**
     * The default flag of the category.
     */
    public final boolean defaultFlag;

    /**
     * Default constructor
     * @param categoryId category id from a source
     * @param categoryName category name from a source
     * @param defaultFlag defaultFlag as from a source
     */
    public ShoppingListCategory(String categoryId, String categoryName, boolean defaultFlag)
    {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.defaultFlag = defaultFlag;
    }

    /**
     * A constant that can be used by a client class to retrieve a singleton reader object
     */
    public static final CursorReader<ShoppingListCategory> READER =
        new CursorReader<ShoppingListCategory>()
        {

            @Override
            public ShoppingListCategory readFromCursor(Cursor cursor)
            {

                String uniqueCategoryId =
                    CursorHelper.getString(cursor, "categoryId");
                String categoryName =
                    CursorHelper.getString(cursor, "categoryName");
                boolean defaultFlag =
                    CursorHelper
                        .getBoolean(cursor, "defaultFlag");

                return new ShoppingListCategory(uniqueCategoryId, categoryName, defaultFlag);
            }
        };
        
    /**
     * Builds the URI that can be used to access rows from the Shopping List Category table
     * 
     * @return the URI that can be used to access rows from the Shopping List Category table
     */
    public static Uri buildUriForShoppingListCategories()
    {
        // This builds the same path as CONTENT_URI_SHOPPINGLIST_CATEGORIES.
        return ApplicationContentProvider.buildUri("shoppinglistcategory");
    }

    /**
     * Convert state of Shopping List Category object to Content Values, making this object
     * content agnostic.
     * @return content values
     */
    public final ContentValues toInsertContentValues()
    {
        ContentValues cv = new ContentValues();
        cv.put("categoryId", this.categoryId);
        cv.put("categoryName", this.categoryName);
        // The boolean is stored through ContentValues, so the default lookup's selection
        // "defaultFlag=1" depends on it being saved as 1.
        cv.put("defaultFlag", this.defaultFlag);
        return cv;
    }

    /**
     * Static access for tests of the internal toContentValue method
     * @param categoryId category id
     * @param categoryName category name
     * @param defaultFlag default flag
     * @return Content value for a single category
     */
    public static ContentValues toInsertContentValue(String categoryId, String categoryName,
        boolean defaultFlag)
    {

        ContentValues cv = new ContentValues();
        cv.put("categoryId", categoryId);
        cv.put("categoryName", categoryName);
        cv.put("defaultFlag", defaultFlag);
        return cv;
    }

    /**
     * Find the default category of the shopping list categories given a context.
     * @param context to retrieve categories.
     * @return The default shopping list category. or null if none.
     */
    public static ShoppingListCategory loadDefaultCategory(Context context)
    {
        // If several rows have the flag set, only the first one the provider returns is used.
        return readShoppingListCategoryFromCursor(context.getContentResolver(),
            buildUriForShoppingListCategories(), "defaultFlag=1");
    }

    /**
     * Find the default category of the shopping list categories given a content resolver.
     * @param contentResolver to retrieve categories.
     * @return The default shopping list category. or null if none.
     */
    public static ShoppingListCategory loadDefaultCategory(ContentResolver contentResolver)
    {
        return readShoppingListCategoryFromCursor(contentResolver,
            buildUriForShoppingListCategories(), "defaultFlag=1");
    }
    
    

    /**
     * Retrieve a Shopping List Category by using a shoppingListCategoryId.
     * 
     * @param shoppingListCategoryId
     *            the id of the shopping list category to retrieve.
     * @return an {@link ShoppingListCategory} if one is found with the unique id passed, null
     *         otherwise
     */
    public static ShoppingListCategory getShoppingListCategoryById(
        ContentResolver cr,
        String shoppingListCategoryId)
    {
        Uri spItemUrl = buildUriForShoppingListCategories();

        String selection = "categoryId = ?";
        String[] args =
            {
                shoppingListCategoryId
            };

        Cursor cursor = cr.query(spItemUrl, null, selection, args, null);
        try
        {
            // Assumes the provider never returns a null cursor; a null would throw here, and again
            // in finally.
            if (!cursor.moveToFirst())
            {
                return null;
            }

            return ShoppingListCategory.READER.readFromCursor(cursor);
        }
        finally
        {
            cursor.close();
        }
    }
    
    
    /**
     * Returns a List of ShoppingListCategory objects matching the search criteria passed in.
     * 
     * @param uri The URI to read from.
     * @param selection The filter criteria
     * @param selectionArguments The fields that will complete the filter statement
     * @param sortOrder indicates the sort order of the columns being returned.
     * @return List of ShoppingListCategory objects matching the search criteria. Returns an empty list if no 
     * matching data is found 
     */
    public static List<ShoppingListCategory> readAllCategoriesFromCursor(ContentResolver cr, Uri uri,
        String selection,
        String[] selectionArguments, String sortOrder){
        
        Cursor cursor =
            cr.query(uri, null, selection, selectionArguments, sortOrder);

        try
        {
            // Returns an empty list when nothing matches. A null cursor from the provider would
            // throw in the finally block.
            return CursorHelper.readAllFromCursor(cursor, READER);
        }
        finally
        {
            cursor.close();
        }
        
    }
    
    /**
     * Convenience method to delete all rows from the table that this class holds data for. Delete
     * all rows in the table specified based on the uri passed.
     * 
     * @param cr The {@link ContentResolver}
     * @return the total number of rows deleted
     */
    public static int deleteAllRowsFromTable(ContentResolver cr, Uri uri)
    {

        // Null selection deletes every row at the uri.
        return cr.delete(uri, null, null);
    }
    

    
    /**
     * a method to insert all the categories to the ShoppingListCategory table
     * @param cr The {@link ContentResolver}
     * @param categoryDataToInsert  a list of categories which has categoryId, categoryName and defaultFlag
     * @return int the number of rows inserted to the table
     * 
     */
    public static int bulkInsertToTable(ContentResolver cr, Uri uri, List<ShoppingListCategory> categoryDataToInsert )
    {
        int rowsInserted = 0;
        List<ContentValues> itemsToInsertList = new ArrayList<ContentValues>();

        // Null or empty input skips bulkInsert and returns 0.
        if (categoryDataToInsert != null && categoryDataToInsert.size() > 0)
        {

            for (ShoppingListCategory category : categoryDataToInsert)
            {
                ContentValues contentValues = category.toInsertContentValues();
                itemsToInsertList.add(contentValues);
            }

            ContentValues[] itemsToInsertArray =
                itemsToInsertList.toArray(new ContentValues[]
                    {
                    });

            rowsInserted = cr.bulkInsert(uri, itemsToInsertArray);
        }
        return rowsInserted;
    }
    
    
    /**
     * Creates an array of Shopping List Categories that can be used to create a list of shopping category options
     * which will appear in a drop down to edit a Shopping List Item.
     * <p>
     * @param contentResolver ContentResolver used to retrieve the Table mapping categoryIds to the string of user category names
     * @param shoppingListItem The shopping list item to be changed.
     * @return an array of Shopping List Categories that the user can choose from.
     */

    public static ShoppingListCategory[] buildCategoryOptions(
        ContentResolver contentResolver,
        ShoppingListItem shoppingListItem)
    {

        Uri shoppingListCategoryUri = ShoppingListCategory.buildUriForShoppingListCategories();

        List<ShoppingListCategory> categoryListToPotentiallyDisplay =
            ShoppingListCategory
                .readAllCategoriesFromCursor(contentResolver, shoppingListCategoryUri, null, null,
                    "categoryName");

        // The categories stay sorted by name; an added item category goes last, outside that
        // order.
        ShoppingListCategory[] categoryArray =
            categoryListToPotentiallyDisplay.toArray(new ShoppingListCategory[]
                {

                });

        // check to see if the shopping list item has a category that isn't among the categories
        // already stored in the shopping list category table.

        int index =
            determineCategoryIndexToDisplay(categoryArray, shoppingListItem.getCategoryName());

        // This appends the item's own category so the drop down can still show it when the table
        // lacks that name. The appended entry is never marked as the default.
        if (index < 0){
        	// the category that should be displayed (the one for the shoppingListItem) is not in the
        	// categoryArray, so add it.
            ShoppingListCategory entryToAddToCategoryArray =
                new ShoppingListCategory(String.valueOf(shoppingListItem.getCategoryId()), shoppingListItem.getCategoryName(),
                    false);

            // ArrayUtils.addAll returns a new array, so the result must be reassigned.
            categoryArray =
                ArrayUtils.addAll(categoryArray,
                    new ShoppingListCategory[]
                        {
                            entryToAddToCategoryArray
                        });
        }
        return categoryArray;
    }
    

    /**
     * Determines the index, in the category array, of the category to display.
     * 
     * @param categoryList
     *            the list of categories to search.
     * @param categoryToSearchFor
     *            the category to search for. If the category name is in the list.
     * @return the index, in the category array, of the category name or -1 if it is not found.
     */
    public static int determineCategoryIndexToDisplay(ShoppingListCategory[] categoryList,
        String categoryToSearchFor)
    {
        int index = -1;
        for (int i = 0; i < categoryList.length; i++)
        {
            // Matching is exact and case-sensitive, and the first match wins. A null category name
            // in the array would throw here.
            if (categoryList[i].categoryName.equals(categoryToSearchFor))
            {
                index = i;
                break;

            }
        }
        return index;
    }
    
    /**
     * Utility method which takes last refresh time of shopping list categories
     * which is stored in users preferences and determines whether they should
     * be refreshed in the device database. The user preferences should store
     * last refresh as 0 for unknown days since refresh
     * 
     * @param context Activity Context used for reading the user's preferences
     * this is checking.
     * @return Whether the category cache should be refreshed
     */
    public static boolean needToRefreshCategoryCache(Context context) {
        long currentTime = new Date().getTime();
        // Last refresh
        long lastRefresh = User.getLastRefreshOfShoppingListCategoriesPreference(); 

        // A stored last refresh of 0 makes this difference the whole current epoch time, so a
        // refresh is always needed.
        long millisecondsSinceLastRefresh = (currentTime - lastRefresh);
        
        // refresh interval is one day
        if (millisecondsSinceLastRefresh > 86400000L) {
            Log.v("ShoppingListCategory", "category refresh needed: previous refresh:" + lastRefresh + 
                           " current time:" + currentTime + "  time since last refresh:" + 
                           millisecondsSinceLastRefresh + " exceeds refresh interval:" +
                           86400000L);
            
            return true;
        } else { 
            Log.v("ShoppingListCategory", "category refresh not needed: previous refresh:" + lastRefresh + 
                            " current time:" + currentTime + "  time since last refresh:" + 
                            millisecondsSinceLastRefresh + " does not exceed refresh interval:" +
                            86400000L);
            return false;
        }
    }
    
    /**
     * a method to retrieve categories and read it for the returned cursor. Especially
     * This retrieves the default item only.
     * @param cr 
     * @return
     */
    private static ShoppingListCategory readShoppingListCategoryFromCursor(ContentResolver cr, Uri uri,
        String selection)
    {
        Cursor cursor = cr.query(uri, null, selection, null, null);
        try
        {
            // Zero rows returns null, so callers must handle a missing category.
            if (cursor.getCount() == 0)
            {
                Log.e("ShoppingListCategory", "No default category found.");
                return null;
            }

            // Only the first row is read; any others are ignored.
            cursor.moveToFirst();
            return READER.readFromCursor(cursor);
        }
        finally
        {
            cursor.close();
        }
    }

}
