/*
 * Implements FilterGroupDao against a RoomDatabase. The constructor builds an insertion adapter
 * and a shared DELETE statement once, and every later call reuses them on the same database.
 * Inserts and clears each run inside a transaction that commits only if the statement finishes.
 * Reads map each cursor row to a FilterGroup by column position.
 */
package com.taltelin.mobile.digitalcoupons.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltelin.mobile.digitalcoupons.domain.FilterGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for the filter_group table, whose columns are id and name.
 */
public final class FilterGroupDao_Impl implements FilterGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFilterGroup;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public FilterGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each insert binds id to the first placeholder and name to the second; null values go through
    // bindNull, so they are stored as SQL NULL.
    this.__insertionAdapterOfFilterGroup = new EntityInsertionAdapter<FilterGroup>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete a row that clashes on a unique key before inserting the
        // new one, so inserting a group whose id already exists overwrites it.
        return "INSERT OR REPLACE INTO `filter_group`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterGroup value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM filter_group";
      }
    };
  }

  @Override
  public void insertFilterGroups(List<FilterGroup> filterGroups) {
    // If any row fails, setTransactionSuccessful is skipped and endTransaction rolls back, so no
    // part of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFilterGroup.insert(filterGroups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the delete throws, so the shared statement
      // can be acquired again by the next clear.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<FilterGroup> getFilterGroups() {
    final String _sql = "SELECT * FROM filter_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final List<FilterGroup> _result = new ArrayList<FilterGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new FilterGroup(_cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfName)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
