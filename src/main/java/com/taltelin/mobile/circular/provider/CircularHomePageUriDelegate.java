package com.taltelin.mobile.circular.provider;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;

/**
 * This delegate handles queries for a circular's items for the Home page
 */
public class CircularHomePageUriDelegate extends CircularCategoryItemsUriDelegate {

   /**
    * Returns null when no store is known, so callers must handle a null cursor.
    */
   @Override
   public final Cursor query(ContentProvider provider, SQLiteDatabase db, Uri url,
                       String[] projection, String selection, String[] selectionArgs,
                       String sortOrder) {
      //find last viewed or preferred store
      //query for the last circular for that store and query items
      TaltelinStore store;
      Cursor c;
      if (User.isUserAuthenticated()) {
         store = UserStoreManager.getPreferredStoreForCurrentBanner();
      } else {
         store = UserStoreManager.getLastViewedStoreForCurrentBanner();
      }
      if (store != null) {
         // The subquery picks the circular with the highest circularWeeklyAd for the store. Its
         // two placeholders follow the division and store ones in the outer where clause.
         String sql = CircularCategoryItemsUriDelegate.buildCircularQuery(url, selection,
               "circularItemCircularId"
                     +
                     " = (SELECT circularId FROM circular "
                     +
                     "WHERE circularDivisionNumber = ? AND circularStoreNumber = ? ORDER BY circularWeeklyAd DESC LIMIT 1) ",
               sortOrder);
         // Division and store appear twice: once for the item filter and once for the circular
         // subquery.
         String[] queryArgs = new String[] {
               store.divisionNumber,
               store.storeNumber,
               store.divisionNumber,
               store.storeNumber
         };
         c = db.rawQuery(
               sql,
               queryArgs);
         // Observers register on the fixed home URI rather than the request URI, so writes in
         // CircularItemsUriDelegate and CircularUriDelegate must notify that URI for the home page
         // to refresh.
         c.setNotificationUri(provider.getContext().getContentResolver(),
               CircularItem.CONTENT_URI_ITEMS_FOR_HOME);
      } else {
         c = null;
      }
      return c;
   }

}
