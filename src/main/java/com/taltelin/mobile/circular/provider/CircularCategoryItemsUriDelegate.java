package com.taltelin.mobile.circular.provider;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Delegate for fetching the items of a circular's categories for a given division and store
 */
public class CircularCategoryItemsUriDelegate extends BaseContentProviderUriDatabaseDelegate {

   /**
    * Each circular item is joined to a matching shopping list item only when source, source id,
    * title and category all agree and syncAction is not 3, so items with no match still appear
    * with a null itemName.
    */
   private static final String QUERY = "select circularItem.*," +
         "shoppingListItem.itemName from circularItem left join (shoppingListItem join shoppinglist on shoppinglist.shoppinglistId = shoppingListItem.shoppingListId AND shoppinglist.shoppinglistActiveList = 1) "
         +
         "on ( " +
         "upper(shoppingListItem.source) = upper('" + ItemSource.Circular.toString() + "') OR upper(shoppingListItem.source) = upper('" + ItemSource.History.toString() + "')" +
         ") AND " +
         "shoppingListItem.sourceId = circularItemItemId AND " +
         "shoppingListItem.syncAction <> 3 AND " +
         "shoppingListItem.itemName = circularItemTitle AND " +
         "shoppingListItem.categoryId = circularItemCategoryId";

   /**
    * The two placeholders bind to path segments 1 and 2, which are division then store, so their
    * order must match the argument arrays.
    */
   private static final String WHERE_FOR_ALL_CATEGORIES =
         String.format("%s = ? AND %s = ? ", "circularItemDivisionNumber",
               "circularItemStoreNumber");

   private static final String WHERE_FOR_ALL_CATEGORIES_CIRCULAR_ID =
            String.format("%s = ? ", "circularItemCircularId");

   private static final String WHERE_FOR_A_SPECIFIC_CATEGORY =
         String.format(" AND %s = ?", "circularItemCategoryId");

   /**
    * Arguments are bound in clause order: division, store, circular id, then either the category
    * id or the caller's selection args. Segment 4 must exist here, or get(4) throws.
    */
   @Override
   public Cursor query(ContentProvider provider, SQLiteDatabase db, Uri url, String[] projection,
                       String selection, String[] selectionArgs, String sortOrder) {
      // The circular condition is a single placeholder bound to path segment 3.
      String sql = buildCircularQuery(url, selection, WHERE_FOR_ALL_CATEGORIES_CIRCULAR_ID, sortOrder);
      List<String> pathSegments = url.getPathSegments();
      String categoryId = pathSegments.get(4);
      // For "CATEGORY_SEARCH", the caller's selectionArgs are appended after the three path values
      // so they line up with the placeholders in the selection. A null selectionArgs adds nothing.
      Cursor c = db.rawQuery(
            sql,
            categoryId.equals("ALL") ? new String[] {
                  pathSegments.get(1),
                  pathSegments.get(2),
                  pathSegments.get(3)
            } : categoryId.equals("CATEGORY_SEARCH") ? ArrayUtils.addAll(new String[] {
                  pathSegments.get(1),
                  pathSegments.get(2),
                  pathSegments.get(3)
            }, selectionArgs) : new String[] {
                  pathSegments.get(1),
                  pathSegments.get(2),
                  pathSegments.get(3),
                  categoryId
            });
      c.setNotificationUri(provider.getContext().getContentResolver(), url);
      return c;
   }

    /**
     * Builds a circular query
     * @param uri the Query URI
     * @param selection The selection string
     * @param circularIdQuery the condition that selects the circular
     * @param sortOrder The order
     * @return the SQL of the query
     */
    protected static String buildCircularQuery(Uri uri, String selection, String circularIdQuery, String sortOrder) {
        // Without a fifth path segment, the query falls back to all categories.
        String sql = QUERY;
        List<String> segments = uri.getPathSegments();
        String categoryId = "ALL";
        if (segments.size() > 4) {
            categoryId = segments.get(4);
        }
        if (categoryId.equals("ALL")) {
            sql += " where " + WHERE_FOR_ALL_CATEGORIES + " AND "
                    + circularIdQuery;
        } else if (categoryId.equals("CATEGORY_SEARCH")) {
            // The selection is wrapped in parentheses so that an OR inside it cannot escape the
            // division, store and circular filter.
            sql += " where " + WHERE_FOR_ALL_CATEGORIES + " AND "
                    + circularIdQuery + " and (" + selection + ")";
        } else {
            sql += " where " + WHERE_FOR_ALL_CATEGORIES + " AND "
                    + circularIdQuery + WHERE_FOR_A_SPECIFIC_CATEGORY;
        }
        sql += " order by ";
        // An empty or null sortOrder falls back to rank order, then title.
        if (sortOrder != null && sortOrder.length() > 0) {
            sql += sortOrder;
        } else {
            sql += "circularItemRankOrder asc, circularItemTitle"
                    + " asc ";
        }
        return sql;
    }
}
