package com.taltelin.mobile.circular.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate;
import com.taltelin.mobile.util.app.StringUtil;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Delegate for fetching the circulars for a division and store id
 *
 */
public class CircularsUriDelegate extends BaseContentProviderUriDatabaseDelegate {

   private static final String WHERE = String.format("%s = ? AND %s = ?",
         "circularDivisionNumber",
         "circularStoreNumber");

   @Override
   public final Cursor query(ContentProvider provider, SQLiteDatabase db, Uri url, String[] projection,
                       String selection, String[] selectionArgs, String sortOrder) {
      String critiera = WHERE;
      // The caller's selection is appended without parentheses, so an OR in it weakens the
      // division and store filter.
      if (!StringUtil.isEmpty(selection)) {
         critiera += " AND " + selection;
      }
      List<String> pathSegments = url.getPathSegments();
      // Path values come first to match the WHERE placeholders, followed by the caller's
      // selectionArgs.
      String[] args = ArrayUtils.addAll(new String[] {
            pathSegments.get(1),
            pathSegments.get(2) }, selectionArgs);
      Cursor c = db.query("circular", null, critiera, args , null,
            null, sortOrder == null ? "circularStartDate desc,circularName asc,circularEndDate asc" : sortOrder);
      c.setNotificationUri(provider.getContext().getContentResolver(), url);
      return c;
   }

   @Override
    public final int update(ContentProvider provider, SQLiteDatabase db, Uri url, ContentValues values,
            String where, String[] whereArgs) {
      int count = 0;
      if (values.size() == 0) {
         count = 0;
      }
      else {
         count = db.update("circular", values, where, whereArgs);
         if (count > 0) {
            provider.getContext().getContentResolver().notifyChange(url, null);
         }
      }
      return count;

   }

   @Override
   public final int delete(ContentProvider provider, SQLiteDatabase db, Uri url, String where,
            String[] whereArgs) {

      int numberOfRowsDeleted = db.delete("circular", where, whereArgs);
      // Observers are notified even when no rows were deleted.
      provider.getContext().getContentResolver().notifyChange(url, null);
      return numberOfRowsDeleted;
   }

}
