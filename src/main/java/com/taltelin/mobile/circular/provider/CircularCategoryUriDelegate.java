package com.taltelin.mobile.circular.provider;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;

import java.util.List;

public class CircularCategoryUriDelegate extends BaseContentProviderUriDatabaseDelegate {

   /**
    * The first SELECT adds a synthetic "All Items" row with _id 0 and ORDERING 0, so it always
    * sorts ahead of the real categories, which have ORDERING 1.
    */
   private static final String CATEGORY_QUERY =
         "SELECT 0 AS ORDERING, 'ALL' AS CIRCULAR_CATEGORY_ID, 'All Items' AS CIRCULAR_CATEGORY_NAME, "
         + "COUNT(*) AS CIRCULAR_CATEGORY_COUNT, 0 AS _id FROM circularItem "
         + "WHERE circularItemDivisionNumber = ?  AND circularItemStoreNumber = ?  AND circularItemCircularId = ? "
         + " GROUP BY CIRCULAR_CATEGORY_NAME "
         + "UNION "
         + "SELECT 1 AS ORDERING, "
         + "circularItemCategoryId AS CIRCULAR_CATEGORY_ID, "
         + "circularItemCategoryName AS CIRCULAR_CATEGORY_NAME, "
         + "COUNT(*) AS CIRCULAR_CATEGORY_COUNT, "
         + "circularItemCategoryHash AS _id FROM circularItem "
         + "WHERE circularItemDivisionNumber = ?  AND circularItemStoreNumber = ?  AND circularItemCircularId = ? "
         + " GROUP BY circularItemCategoryId ORDER BY "
         + "ORDERING, CIRCULAR_CATEGORY_NAME";

   @Override
   public final Cursor query(ContentProvider provider, SQLiteDatabase db, Uri url,
                       String[] projection, String selection, String[] selectionArgs,
                       String sortOrder) {
      List<String> pathSegments = url.getPathSegments();
      String divisionNumber = pathSegments.get(1);
      String storeNumber = pathSegments.get(2);
      String circularId = pathSegments.get(3);
      // The same three values are bound twice because each half of the UNION has its own division,
      // store and circular placeholders.
      String []  cArgs = new String[] {
            divisionNumber,
            storeNumber,
            circularId,
            divisionNumber,
            storeNumber,
            circularId};
      Cursor c = db.rawQuery(CATEGORY_QUERY, cArgs);
      c.setNotificationUri(provider.getContext().getContentResolver(), url);

      return c;

   }
}
