package com.taltelin.mobile.circular.repo;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltelin.mobile.circular.model.WeeklyAd;
import com.taltelin.mobile.circular.model.WeeklyAdItem;
import com.taltelin.mobile.circular.util.RoomDateConverter;
import com.taltelin.mobile.circular.util.RoomStringToListOfStringConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data access for weekly ads and their items, on Room's shared database. Every write runs in its
 * own transaction, and every query borrows a pooled statement that it releases in finally.
 */
@SuppressWarnings("unchecked")
public final class WeeklyAdsDao_Impl extends WeeklyAdsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WeeklyAd> __insertionAdapterOfWeeklyAd;

  private final EntityInsertionAdapter<WeeklyAdItem> __insertionAdapterOfWeeklyAdItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredAfter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWeeklyAdItemsExpiredAfter;

  private final RoomDateConverter __roomDateConverter = new RoomDateConverter();

  private final RoomStringToListOfStringConverter __roomStringToListOfStringConverter = new RoomStringToListOfStringConverter();

  public WeeklyAdsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeeklyAd = new EntityInsertionAdapter<WeeklyAd>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row that conflicts on a unique key and inserts the new
        // one. Re-downloading an ad overwrites it, and columns missing from the new object become
        // NULL rather than keeping old values.
        return "INSERT OR REPLACE INTO `weekly_ad`(`circularId`,`thumbnailUrl`,`title`,`imageUrl`,`flyerId`,`divisionNumber`,`storeNumber`,`startDate`,`endDate`,`flyerBanner`,`flyerDivision`,`primaryCircular`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeeklyAd value) {
        stmt.bindLong(1, value.getCircularId());
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThumbnailUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        stmt.bindLong(5, value.getFlyerId());
        if (value.getDivisionNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDivisionNumber());
        }
        if (value.getStoreNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStoreNumber());
        }
        // Dates are stored as longs through the converter. The delete and select queries compare
        // endDate numerically with the bound "date" argument, so callers must pass a value on the
        // same scale the converter produces.
        stmt.bindLong(8, __roomDateConverter.convertToTimestamp(value.getStartDate()));
        stmt.bindLong(9, __roomDateConverter.convertToTimestamp(value.getEndDate()));
        if (value.getFlyerBanner() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFlyerBanner());
        }
        if (value.getFlyerDivision() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFlyerDivision());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. Readers treat any
        // nonzero value as true.
        _tmp = value.getPrimaryCircular() ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    this.__insertionAdapterOfWeeklyAdItem = new EntityInsertionAdapter<WeeklyAdItem>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match the bind indexes below, 1 to 16. If a column is added
        // or reordered without renumbering, values end up in the wrong columns and no error is
        // raised.
        return "INSERT OR REPLACE INTO `weekly_ad_item`(`circularItemId`,`categoryId`,`categoryName`,`description`,`endDate`,`startDate`,`imageFile`,`thumbnailFile`,`title`,`priceString`,`upcs`,`relevanceScore`,`canBeAddedToList`,`divisionNumber`,`storeNumber`,`circularId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeeklyAdItem value) {
        stmt.bindLong(1, value.getCircularItemId());
        stmt.bindLong(2, value.getCategoryId());
        if (value.getCategoryName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        stmt.bindLong(5, __roomDateConverter.convertToTimestamp(value.getEndDate()));
        stmt.bindLong(6, __roomDateConverter.convertToTimestamp(value.getStartDate()));
        if (value.getImageFile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageFile());
        }
        if (value.getThumbnailFile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnailFile());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getPriceString() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPriceString());
        }
        final String _tmp;
        // The upcs list is flattened into one text column by the converter, and the read path
        // reverses it with covertToListOfString. Both directions must stay symmetric, or stored
        // lists will not read back the same.
        _tmp = __roomStringToListOfStringConverter.convertFromListOfString(value.getUpcs());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        if (value.getRelevanceScore() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRelevanceScore());
        }
        final int _tmp_1;
        _tmp_1 = value.getCanBeAddedToList() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getDivisionNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDivisionNumber());
        }
        if (value.getStoreNumber() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStoreNumber());
        }
        // circularId links the item to its weekly_ad row. Nothing in this code enforces that the
        // parent exists, so items can be inserted before or without their ad.
        stmt.bindLong(16, value.getCircularId());
      }
    };
    // Each delete statement is compiled once and reused through acquire and release. The two
    // deletes are separate methods, each with its own transaction, so removing expired ads does
    // not remove their items; callers have to call both.
    this.__preparedStmtOfDeleteExpiredAfter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows whose endDate is strictly before the bound are removed, so a row whose endDate
        // equals the bound is kept. The read queries use "? < endDate", which also excludes that
        // row, so an ad that ends exactly at the bound is neither deleted nor returned.
        String query = "DELETE FROM weekly_ad WHERE ? > endDate;";
        return query;
      }
    };
    this.__preparedStmtOfDeleteWeeklyAdItemsExpiredAfter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String query = "DELETE FROM weekly_ad_item WHERE ? > endDate;";
        return query;
      }
    };
  }

  /**
   * The whole list is written in one transaction. If any row throws, endTransaction runs without
   * setTransactionSuccessful, everything rolls back, and no partial list is kept. An empty list
   * commits an empty transaction.
   */
  @Override
  public void insertWeeklyAds(List<WeeklyAd> weeklyAds) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeeklyAd.insert(weeklyAds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWeeklyAdItems(List<WeeklyAdItem> weeklyAdItems) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeeklyAdItem.insert(weeklyAdItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is bound inside the transaction and released in finally, so a failing delete
   * rolls back and still returns the statement to the shared pool.
   */
  @Override
  public void deleteExpiredAfter(long date) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredAfter.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, date);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExpiredAfter.release(_stmt);
    }
  }

  /**
   * Returns the number of item rows deleted. A return of 0 means no item had endDate strictly
   * before the bound.
   */
  @Override
  public int deleteWeeklyAdItemsExpiredAfter(long date) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWeeklyAdItemsExpiredAfter.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, date);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWeeklyAdItemsExpiredAfter.release(_stmt);
    }
  }

  @Override
  public List<WeeklyAd> getWeeklyAds(String flyerBanner, String divisionNumber, String storeNumber,
      long date) {
    // SQL "=" never matches NULL, so a null store, division or banner argument binds NULL and
    // returns an empty list rather than matching rows stored with NULL.
    final String _sql = "SELECT * FROM weekly_ad WHERE storeNumber = ? AND divisionNumber = ? AND flyerBanner = ? AND ? < endDate;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (storeNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeNumber);
    }
    _argIndex = 2;
    if (divisionNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, divisionNumber);
    }
    _argIndex = 3;
    if (flyerBanner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flyerBanner);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, date);
    // The cursor and the pooled query object are both released in finally, so an exception during
    // mapping, such as a missing column from getColumnIndexOrThrow, does not leak either.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCircularId = _cursor.getColumnIndexOrThrow("circularId");
      final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfFlyerId = _cursor.getColumnIndexOrThrow("flyerId");
      final int _cursorIndexOfDivisionNumber = _cursor.getColumnIndexOrThrow("divisionNumber");
      final int _cursorIndexOfStoreNumber = _cursor.getColumnIndexOrThrow("storeNumber");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfFlyerBanner = _cursor.getColumnIndexOrThrow("flyerBanner");
      final int _cursorIndexOfFlyerDivision = _cursor.getColumnIndexOrThrow("flyerDivision");
      final int _cursorIndexOfPrimaryCircular = _cursor.getColumnIndexOrThrow("primaryCircular");
      // The list is presized from the row count. With no matching rows, an empty list is returned,
      // never null.
      final List<WeeklyAd> _result = new ArrayList<WeeklyAd>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WeeklyAd _item;
        final long _tmpCircularId;
        _tmpCircularId = _cursor.getLong(_cursorIndexOfCircularId);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final long _tmpFlyerId;
        _tmpFlyerId = _cursor.getLong(_cursorIndexOfFlyerId);
        final String _tmpDivisionNumber;
        _tmpDivisionNumber = _cursor.getString(_cursorIndexOfDivisionNumber);
        final String _tmpStoreNumber;
        _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
        final Date _tmpStartDate;
        final long _tmp;
        // getLong returns 0 for a NULL column, so a missing date reads back as whatever the
        // converter makes of 0, not as null.
        _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __roomDateConverter.convertFromTimestamp(_tmp);
        final Date _tmpEndDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __roomDateConverter.convertFromTimestamp(_tmp_1);
        final String _tmpFlyerBanner;
        _tmpFlyerBanner = _cursor.getString(_cursorIndexOfFlyerBanner);
        final String _tmpFlyerDivision;
        _tmpFlyerDivision = _cursor.getString(_cursorIndexOfFlyerDivision);
        final boolean _tmpPrimaryCircular;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPrimaryCircular);
        _tmpPrimaryCircular = _tmp_2 != 0;
        _item = new WeeklyAd(_tmpCircularId,_tmpThumbnailUrl,_tmpTitle,_tmpImageUrl,_tmpFlyerId,_tmpDivisionNumber,_tmpStoreNumber,_tmpStartDate,_tmpEndDate,_tmpFlyerBanner,_tmpFlyerDivision,_tmpPrimaryCircular);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WeeklyAdItem> getWeeklyAdItems(String divisionNumber, String storeNumber, long date,
      long circularId) {
    // Items are filtered on their own endDate, not the parent ad's, so an item can appear while
    // its ad is already filtered out, and the reverse.
    final String _sql = "SELECT * FROM weekly_ad_item WHERE storeNumber = ? AND divisionNumber = ? AND ? < endDate AND circularId = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (storeNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeNumber);
    }
    _argIndex = 2;
    if (divisionNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, divisionNumber);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, date);
    _argIndex = 4;
    _statement.bindLong(_argIndex, circularId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCircularItemId = _cursor.getColumnIndexOrThrow("circularItemId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfImageFile = _cursor.getColumnIndexOrThrow("imageFile");
      final int _cursorIndexOfThumbnailFile = _cursor.getColumnIndexOrThrow("thumbnailFile");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPriceString = _cursor.getColumnIndexOrThrow("priceString");
      final int _cursorIndexOfUpcs = _cursor.getColumnIndexOrThrow("upcs");
      final int _cursorIndexOfRelevanceScore = _cursor.getColumnIndexOrThrow("relevanceScore");
      final int _cursorIndexOfCanBeAddedToList = _cursor.getColumnIndexOrThrow("canBeAddedToList");
      final int _cursorIndexOfDivisionNumber = _cursor.getColumnIndexOrThrow("divisionNumber");
      final int _cursorIndexOfStoreNumber = _cursor.getColumnIndexOrThrow("storeNumber");
      final int _cursorIndexOfCircularId = _cursor.getColumnIndexOrThrow("circularId");
      final List<WeeklyAdItem> _result = new ArrayList<WeeklyAdItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WeeklyAdItem _item;
        final long _tmpCircularItemId;
        _tmpCircularItemId = _cursor.getLong(_cursorIndexOfCircularItemId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Date _tmpEndDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __roomDateConverter.convertFromTimestamp(_tmp);
        final Date _tmpStartDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __roomDateConverter.convertFromTimestamp(_tmp_1);
        final String _tmpImageFile;
        _tmpImageFile = _cursor.getString(_cursorIndexOfImageFile);
        final String _tmpThumbnailFile;
        _tmpThumbnailFile = _cursor.getString(_cursorIndexOfThumbnailFile);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpPriceString;
        _tmpPriceString = _cursor.getString(_cursorIndexOfPriceString);
        final List<String> _tmpUpcs;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfUpcs);
        _tmpUpcs = __roomStringToListOfStringConverter.covertToListOfString(_tmp_2);
        final String _tmpRelevanceScore;
        _tmpRelevanceScore = _cursor.getString(_cursorIndexOfRelevanceScore);
        final boolean _tmpCanBeAddedToList;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCanBeAddedToList);
        _tmpCanBeAddedToList = _tmp_3 != 0;
        final String _tmpDivisionNumber;
        _tmpDivisionNumber = _cursor.getString(_cursorIndexOfDivisionNumber);
        final String _tmpStoreNumber;
        _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
        final long _tmpCircularId;
        _tmpCircularId = _cursor.getLong(_cursorIndexOfCircularId);
        _item = new WeeklyAdItem(_tmpCircularItemId,_tmpCategoryId,_tmpCategoryName,_tmpDescription,_tmpEndDate,_tmpStartDate,_tmpImageFile,_tmpThumbnailFile,_tmpTitle,_tmpPriceString,_tmpUpcs,_tmpRelevanceScore,_tmpCanBeAddedToList,_tmpDivisionNumber,_tmpStoreNumber,_tmpCircularId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WeeklyAdItem getWeeklyAdItemById(long circularItemId, String divisionNumber,
      String storeNumber) {
    // circularItemId is not the only filter: the same id stored under another store or division is
    // not found. A null store or division never matches, so the result is null.
    final String _sql = "SELECT * FROM weekly_ad_item WHERE circularItemId = ? AND storeNumber = ? AND divisionNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, circularItemId);
    _argIndex = 2;
    if (storeNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeNumber);
    }
    _argIndex = 3;
    if (divisionNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, divisionNumber);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCircularItemId = _cursor.getColumnIndexOrThrow("circularItemId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfCategoryName = _cursor.getColumnIndexOrThrow("categoryName");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfImageFile = _cursor.getColumnIndexOrThrow("imageFile");
      final int _cursorIndexOfThumbnailFile = _cursor.getColumnIndexOrThrow("thumbnailFile");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfPriceString = _cursor.getColumnIndexOrThrow("priceString");
      final int _cursorIndexOfUpcs = _cursor.getColumnIndexOrThrow("upcs");
      final int _cursorIndexOfRelevanceScore = _cursor.getColumnIndexOrThrow("relevanceScore");
      final int _cursorIndexOfCanBeAddedToList = _cursor.getColumnIndexOrThrow("canBeAddedToList");
      final int _cursorIndexOfDivisionNumber = _cursor.getColumnIndexOrThrow("divisionNumber");
      final int _cursorIndexOfStoreNumber = _cursor.getColumnIndexOrThrow("storeNumber");
      final int _cursorIndexOfCircularId = _cursor.getColumnIndexOrThrow("circularId");
      final WeeklyAdItem _result;
      // Only the first row is read. If several rows match, which one comes back depends on
      // SQLite's scan order, because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final long _tmpCircularItemId;
        _tmpCircularItemId = _cursor.getLong(_cursorIndexOfCircularItemId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final String _tmpCategoryName;
        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final Date _tmpEndDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __roomDateConverter.convertFromTimestamp(_tmp);
        final Date _tmpStartDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __roomDateConverter.convertFromTimestamp(_tmp_1);
        final String _tmpImageFile;
        _tmpImageFile = _cursor.getString(_cursorIndexOfImageFile);
        final String _tmpThumbnailFile;
        _tmpThumbnailFile = _cursor.getString(_cursorIndexOfThumbnailFile);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpPriceString;
        _tmpPriceString = _cursor.getString(_cursorIndexOfPriceString);
        final List<String> _tmpUpcs;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfUpcs);
        _tmpUpcs = __roomStringToListOfStringConverter.covertToListOfString(_tmp_2);
        final String _tmpRelevanceScore;
        _tmpRelevanceScore = _cursor.getString(_cursorIndexOfRelevanceScore);
        final boolean _tmpCanBeAddedToList;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCanBeAddedToList);
        _tmpCanBeAddedToList = _tmp_3 != 0;
        final String _tmpDivisionNumber;
        _tmpDivisionNumber = _cursor.getString(_cursorIndexOfDivisionNumber);
        final String _tmpStoreNumber;
        _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
        final long _tmpCircularId;
        _tmpCircularId = _cursor.getLong(_cursorIndexOfCircularId);
        _result = new WeeklyAdItem(_tmpCircularItemId,_tmpCategoryId,_tmpCategoryName,_tmpDescription,_tmpEndDate,_tmpStartDate,_tmpImageFile,_tmpThumbnailFile,_tmpTitle,_tmpPriceString,_tmpUpcs,_tmpRelevanceScore,_tmpCanBeAddedToList,_tmpDivisionNumber,_tmpStoreNumber,_tmpCircularId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WeeklyAd getPrimaryWeeklyAd(String storeNumber, String divisionNumber,
      boolean primaryCircular) {
    // primaryCircular is stored as 0 or 1, so the boolean is bound as 1 or 0 to compare. If
    // several ads match, only the first is returned, and expired ads are included because endDate
    // is not filtered.
    final String _sql = "SELECT * FROM weekly_ad WHERE storeNumber = ? AND divisionNumber = ? AND primaryCircular = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (storeNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storeNumber);
    }
    _argIndex = 2;
    if (divisionNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, divisionNumber);
    }
    _argIndex = 3;
    final int _tmp;
    _tmp = primaryCircular ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCircularId = _cursor.getColumnIndexOrThrow("circularId");
      final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("thumbnailUrl");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfFlyerId = _cursor.getColumnIndexOrThrow("flyerId");
      final int _cursorIndexOfDivisionNumber = _cursor.getColumnIndexOrThrow("divisionNumber");
      final int _cursorIndexOfStoreNumber = _cursor.getColumnIndexOrThrow("storeNumber");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfFlyerBanner = _cursor.getColumnIndexOrThrow("flyerBanner");
      final int _cursorIndexOfFlyerDivision = _cursor.getColumnIndexOrThrow("flyerDivision");
      final int _cursorIndexOfPrimaryCircular = _cursor.getColumnIndexOrThrow("primaryCircular");
      final WeeklyAd _result;
      if(_cursor.moveToFirst()) {
        final long _tmpCircularId;
        _tmpCircularId = _cursor.getLong(_cursorIndexOfCircularId);
        final String _tmpThumbnailUrl;
        _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final long _tmpFlyerId;
        _tmpFlyerId = _cursor.getLong(_cursorIndexOfFlyerId);
        final String _tmpDivisionNumber;
        _tmpDivisionNumber = _cursor.getString(_cursorIndexOfDivisionNumber);
        final String _tmpStoreNumber;
        _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
        final Date _tmpStartDate;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
        _tmpStartDate = __roomDateConverter.convertFromTimestamp(_tmp_1);
        final Date _tmpEndDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
        _tmpEndDate = __roomDateConverter.convertFromTimestamp(_tmp_2);
        final String _tmpFlyerBanner;
        _tmpFlyerBanner = _cursor.getString(_cursorIndexOfFlyerBanner);
        final String _tmpFlyerDivision;
        _tmpFlyerDivision = _cursor.getString(_cursorIndexOfFlyerDivision);
        final boolean _tmpPrimaryCircular;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPrimaryCircular);
        _tmpPrimaryCircular = _tmp_3 != 0;
        _result = new WeeklyAd(_tmpCircularId,_tmpThumbnailUrl,_tmpTitle,_tmpImageUrl,_tmpFlyerId,_tmpDivisionNumber,_tmpStoreNumber,_tmpStartDate,_tmpEndDate,_tmpFlyerBanner,_tmpFlyerDivision,_tmpPrimaryCircular);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
