/*
 * Implements FilterSubGroupDao against a RoomDatabase, reusing one insertion adapter and one
 * shared DELETE statement built in the constructor. Inserts and clears run in a transaction that
 * rolls back unless the statement finishes. getFilterSubGroups reads the matching rows into a list
 * in one pass. getFilterSubGroupId instead returns LiveData whose query reruns on the database's
 * query executor each time the invalidation tracker reports a change to filter_sub_group.
 */
package com.taltelin.mobile.digitalcoupons.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltelin.mobile.digitalcoupons.domain.FilterSubGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO implementation for the filter_sub_group table, whose columns are id, name, color,
 * clicklist_only and filter_group_id.
 */
public final class FilterSubGroupDao_Impl implements FilterSubGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFilterSubGroup;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public FilterSubGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the five columns in the order the INSERT lists them; null strings are bound as SQL
    // NULL and clicklist_only as an integer.
    this.__insertionAdapterOfFilterSubGroup = new EntityInsertionAdapter<FilterSubGroup>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `filter_sub_group`(`id`,`name`,`color`,`clicklist_only`,`filter_group_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterSubGroup value) {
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
        if (value.getColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColor());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read path turns
        // any nonzero value back into true.
        stmt.bindLong(4, value.getClicklistOnly() ? 1 : 0);
        if (value.getFilterGroupId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilterGroupId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM filter_sub_group";
      }
    };
  }

  @Override
  public void insertFilterSubGroups(List<FilterSubGroup> filterSubGroups) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFilterSubGroup.insert(filterSubGroups);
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
      // Returned in finally after the transaction ends, so the shared statement is free for the
      // next clear even if the delete throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<FilterSubGroup> getFilterSubGroups(String filterGroupId) {
    final String _sql = "SELECT * FROM filter_sub_group WHERE filter_group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds SQL NULL, and "filter_group_id = NULL" is never true in SQL, so the result
    // is then an empty list.
    if (filterGroupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, filterGroupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfClicklistOnly = _cursor.getColumnIndexOrThrow("clicklist_only");
      final int _cursorIndexOfFilterGroupId = _cursor.getColumnIndexOrThrow("filter_group_id");
      final List<FilterSubGroup> _result = new ArrayList<FilterSubGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new FilterSubGroup(_cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfColor),
            _cursor.getInt(_cursorIndexOfClicklistOnly) != 0,
            _cursor.getString(_cursorIndexOfFilterGroupId)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<String> getFilterSubGroupId(String name) {
    final String _sql = "SELECT id FROM filter_sub_group WHERE name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    // compute runs on the database's query executor while the LiveData is active and has been
    // invalidated, and its return value becomes the LiveData's value.
    return new ComputableLiveData<String>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected String compute() {
        // The observer is registered on the first compute only; the tracker holds it weakly, so
        // this field is what keeps it alive as long as the LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("filter_sub_group") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the value stale so compute runs again and picks up rows inserted, replaced
              // or cleared since.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // LIMIT 1 returns at most one row; with several rows of the same name, no ORDER BY fixes
          // which id it is. No matching row gives null.
          return _cursor.moveToFirst() ? _cursor.getString(0) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is reused by every recompute, so it is released only when this
        // object is collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
