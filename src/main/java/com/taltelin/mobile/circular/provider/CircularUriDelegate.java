package com.taltelin.mobile.circular.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.circular.domain.Circular;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;

import java.util.List;

/**
 * CircularUriDelegate is the manner by which we perform database actions when handling a URI
 * relating to the "circular" data. Path segments 1 to 3 of the URI hold:<br />
 * (divisionNumber)<br />
 * (storeNumber)<br />
 * (circularId)<br/>
 *
 */
public class CircularUriDelegate extends BaseContentProviderUriDatabaseDelegate {

   @Override
   public final Cursor query(ContentProvider provider, SQLiteDatabase db, Uri url, String[] projection,
                       String selection, String[] selectionArgs, String sortOrder) {
      // The caller's selection and arguments are ignored. Only segments 1 to 3 select the row.
      String whereClause = buildWhereClause(url);
      Cursor c = db.query("circular", null, whereClause, null, null, null,
            sortOrder);
      c.setNotificationUri(provider.getContext().getContentResolver(), url);
      return c;
   }

   @Override
   public final Uri insert(ContentProvider provider, SQLiteDatabase db, Uri url, ContentValues values) {
      long circularId = db.insert("circular", null, values);

      if (circularId > 0) {
         Uri uri = Circular.buildCircularsUriToNotify(url);
         // Three URIs are notified on insert: the circular list, the derived circular URI and the
         // home items URI. The home query depends on the newest circular.
         provider.getContext().getContentResolver().notifyChange(Circular.CONTENT_URI_CIRCULARS, null);
         provider.getContext().getContentResolver().notifyChange(uri, null);
         provider.getContext().getContentResolver()
               .notifyChange(CircularItem.CONTENT_URI_ITEMS_FOR_HOME, null);
         // The returned URI appends the SQLite row id, which is not necessarily the circularId
         // column.
         Uri circularUri =
               Uri.withAppendedPath(url,
                     String.valueOf(circularId));

         return circularUri;
      }
      else {
         throw new SQLException("Failed to insert row into " + url);
      } 
   }

   @Override
   public final int update(ContentProvider provider, SQLiteDatabase db, Uri url, ContentValues values,
                     String where, String[] whereArgs) {
      String whereClause = buildWhereClause(url);
      // null whereArgs works here because buildWhereClause inlines escaped literals and has no
      // placeholders.
      int numberOfRowsUpdated = db.update("circular", values, whereClause,
            null);
      if (numberOfRowsUpdated > 0) {
         Uri uri = Circular.buildCircularsUriToNotify(url);
         provider.getContext().getContentResolver().notifyChange(uri, null);
      }
      return numberOfRowsUpdated;
   }

   @Override
   public final int delete(ContentProvider provider, SQLiteDatabase db, Uri url,
                     String where, String[] whereArgs) {
      String whereClause = buildWhereClause(url);
      // Unlike insert, delete does not notify the home URI.
      int numberOfRowsDeleted = db.delete("circular", whereClause,
            null);

      if (numberOfRowsDeleted > 0) {
         Uri uri = Circular.buildCircularsUriToNotify(url);
         provider.getContext().getContentResolver().notifyChange(uri, null);
      }

      return numberOfRowsDeleted;

   }

   /**
    * @param url - The URI used to query, insert, update or delete.
    * @return - where (with identifiers for divisionNumber, storeNumber, and circularId)
    */
   private static String buildWhereClause(Uri url) {

      List<String> uriPathSegments = url.getPathSegments();
      // The URI must have at least four segments, or get throws.
      String divisionNumber = uriPathSegments.get(1);
      String storeNumber = uriPathSegments.get(2);
      String circularId = uriPathSegments.get(3);

      //Build the where clause
      StringBuilder sBuilder = new StringBuilder();
      sBuilder.append("circularDivisionNumber");
      sBuilder.append("= ");
      sBuilder.append(DatabaseUtils.sqlEscapeString(divisionNumber));
      sBuilder.append(" and ");

      sBuilder.append("circularStoreNumber");
      sBuilder.append("= ");
      sBuilder.append(DatabaseUtils.sqlEscapeString(storeNumber));
      sBuilder.append(" and ");

      sBuilder.append("circularId");
      sBuilder.append("= ");
      sBuilder.append(DatabaseUtils.sqlEscapeString(circularId));
      return sBuilder.toString();
   }
}
