package com.taltelin.mobile.regulars.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltelin.mobile.regulars.data.model.RegularsItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of RegularsDao over the weekly_collection table, whose rows have the columns
 * upc, quantity_on_collection and is_selected.
 */
public final class RegularsDao_Impl extends RegularsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRegularsItem;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRegularsItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRegularsItem;

  private final SharedSQLiteStatement __preparedStmtOfSetSelectedState;

  private final SharedSQLiteStatement __preparedStmtOfSetSelectedForAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUpc;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public RegularsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegularsItem = new EntityInsertionAdapter<RegularsItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an item whose upc already exists overwrites that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `weekly_collection`(`upc`,`quantity_on_collection`,`is_selected`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegularsItem value) {
        // A null upc is bound as SQL NULL, since bindString does not accept null.
        if (value.getUpc() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUpc());
        }
        stmt.bindLong(2, value.getQuantityOnCollection());
        final int _tmp;
        // SQLite has no boolean type, so selection is stored as 1 or 0; the readers treat any
        // non-zero value as true.
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__deletionAdapterOfRegularsItem = new EntityDeletionOrUpdateAdapter<RegularsItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `weekly_collection` WHERE `upc` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegularsItem value) {
        if (value.getUpc() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUpc());
        }
      }
    };
    this.__updateAdapterOfRegularsItem = new EntityDeletionOrUpdateAdapter<RegularsItem>(__db) {
      @Override
      public String createQuery() {
        // The upc is bound twice: once as the new value (1) and once in the WHERE clause (4). The
        // key is therefore rewritten to itself, and the update matches no row if the upc is
        // absent. OR ABORT rolls back this statement on a constraint violation.
        return "UPDATE OR ABORT `weekly_collection` SET `upc` = ?,`quantity_on_collection` = ?,`is_selected` = ? WHERE `upc` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegularsItem value) {
        if (value.getUpc() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUpc());
        }
        stmt.bindLong(2, value.getQuantityOnCollection());
        final int _tmp;
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getUpc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpc());
        }
      }
    };
    this.__preparedStmtOfSetSelectedState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = " UPDATE weekly_collection SET is_selected = ? WHERE upc = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSelectedForAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE weekly_collection SET is_selected = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUpc = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weekly_collection WHERE upc = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weekly_collection";
        return _query;
      }
    };
  }

  @Override
  public void insert(final RegularsItem... regulars) {
    // The insert runs in its own transaction, so all items from the varargs are committed together
    // or none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRegularsItem.insert(regulars);
      // Without this call, endTransaction rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RegularsItem same) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfRegularsItem.handle(same);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RegularsItem regular) {
    __db.beginTransaction();
    try {
      __updateAdapterOfRegularsItem.handle(regular);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateQuantity(final String upc, final int quantity, final ResultListener resultListener) {
    __db.beginTransaction();
    try {
      // The inherited logic is wrapped in a transaction, so its multiple reads and writes commit
      // as one unit.
      super.updateQuantity(upc, quantity, resultListener);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRepurchaseRegularWithSelection(final String upc, final int quantityToAdd,
      final ResultListener resultListener, final boolean shouldAddToWeeklyCollection) {
    __db.beginTransaction();
    try {
      // Same as updateQuantity: the superclass steps commit or roll back together.
      super.insertRepurchaseRegularWithSelection(upc, quantityToAdd, resultListener, shouldAddToWeeklyCollection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setSelectedState(final String upc, final boolean selected) {
    // Shared statements are reused across calls. Each acquire must be paired with the release in
    // finally, after endTransaction, or the next caller gets a statement that is still bound.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSelectedState.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = selected ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // With a null upc the WHERE clause compares against NULL, which matches no row, so nothing
      // is updated.
      if (upc == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, upc);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSelectedState.release(_stmt);
    }
  }

  @Override
  public void setSelectedForAll(final boolean selected) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSelectedForAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = selected ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSelectedForAll.release(_stmt);
    }
  }

  @Override
  public void deleteByUpc(final String upc) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUpc.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding NULL here deletes nothing, because upc = NULL is never true in SQL.
      if (upc == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, upc);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUpc.release(_stmt);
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
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<RegularsItem>> getRepurchaseRegulars() {
    final String _sql = "SELECT * FROM weekly_collection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query reruns on the database's query executor whenever the invalidation tracker reports
    // a change to weekly_collection.
    return new ComputableLiveData<List<RegularsItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RegularsItem> compute() {
        // The observer is registered lazily on the first compute and only once. It is held weakly,
        // so this field keeps it alive for as long as the LiveData lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("weekly_collection") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUpc = _cursor.getColumnIndexOrThrow("upc");
          final int _cursorIndexOfQuantityOnCollection = _cursor.getColumnIndexOrThrow("quantity_on_collection");
          final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
          // The initial capacity comes from the cursor's row count; an empty table yields an empty
          // list, never null.
          final List<RegularsItem> _result = new ArrayList<RegularsItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RegularsItem _item;
            final String _tmpUpc;
            _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
            final int _tmpQuantityOnCollection;
            _tmpQuantityOnCollection = _cursor.getInt(_cursorIndexOfQuantityOnCollection);
            final boolean _tmpIsSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp != 0;
            _item = new RegularsItem(_tmpUpc,_tmpQuantityOnCollection,_tmpIsSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this object is finalized, because every recompute
        // reuses the same bound statement.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<RegularsItem> getRepurchaseRegularByUpc(final String upc) {
    final String _sql = "SELECT * FROM weekly_collection WHERE upc = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (upc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, upc);
    }
    return new ComputableLiveData<RegularsItem>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected RegularsItem compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("weekly_collection") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUpc = _cursor.getColumnIndexOrThrow("upc");
          final int _cursorIndexOfQuantityOnCollection = _cursor.getColumnIndexOrThrow("quantity_on_collection");
          final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
          final RegularsItem _result;
          // Only the first row is read; if no row matches, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpUpc;
            _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
            final int _tmpQuantityOnCollection;
            _tmpQuantityOnCollection = _cursor.getInt(_cursorIndexOfQuantityOnCollection);
            final boolean _tmpIsSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp != 0;
            _result = new RegularsItem(_tmpUpc,_tmpQuantityOnCollection,_tmpIsSelected);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public RegularsItem getRepurchaseRegularByUpcSync(final String upc) {
    final String _sql = "SELECT * FROM weekly_collection WHERE upc = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (upc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, upc);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUpc = _cursor.getColumnIndexOrThrow("upc");
      final int _cursorIndexOfQuantityOnCollection = _cursor.getColumnIndexOrThrow("quantity_on_collection");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
      final RegularsItem _result;
      if(_cursor.moveToFirst()) {
        final String _tmpUpc;
        _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
        final int _tmpQuantityOnCollection;
        _tmpQuantityOnCollection = _cursor.getInt(_cursorIndexOfQuantityOnCollection);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _result = new RegularsItem(_tmpUpc,_tmpQuantityOnCollection,_tmpIsSelected);
      } else {
        // A missing upc, or a null upc argument, returns null and not an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Synchronous queries release the pooled statement as soon as the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<RegularsItem>> getRepurchaseRegularsByUpcs(final List<String> upcs) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per element, for example three upcs give "IN (?,?,?)". An
    // empty list produces "IN ()", and the statement is acquired with zero arguments.
    _stringBuilder.append("SELECT * FROM weekly_collection WHERE upc IN (");
    final int _inputSize = upcs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholder count, because binding runs by position from
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    int _argIndex = 1;
    // A null element is bound as NULL and matches no row; duplicates in the list do not duplicate
    // rows in the result.
    for (String _item : upcs) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return new ComputableLiveData<List<RegularsItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RegularsItem> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("weekly_collection") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUpc = _cursor.getColumnIndexOrThrow("upc");
          final int _cursorIndexOfQuantityOnCollection = _cursor.getColumnIndexOrThrow("quantity_on_collection");
          final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
          final List<RegularsItem> _result = new ArrayList<RegularsItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RegularsItem _item_1;
            final String _tmpUpc;
            _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
            final int _tmpQuantityOnCollection;
            _tmpQuantityOnCollection = _cursor.getInt(_cursorIndexOfQuantityOnCollection);
            final boolean _tmpIsSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp != 0;
            _item_1 = new RegularsItem(_tmpUpc,_tmpQuantityOnCollection,_tmpIsSelected);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<RegularsItem> getRepurchaseRegularsByUpcsSync(final List<String> upcs) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM weekly_collection WHERE upc IN (");
    final int _inputSize = upcs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    int _argIndex = 1;
    for (String _item : upcs) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUpc = _cursor.getColumnIndexOrThrow("upc");
      final int _cursorIndexOfQuantityOnCollection = _cursor.getColumnIndexOrThrow("quantity_on_collection");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
      final List<RegularsItem> _result = new ArrayList<RegularsItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RegularsItem _item_1;
        final String _tmpUpc;
        _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
        final int _tmpQuantityOnCollection;
        _tmpQuantityOnCollection = _cursor.getInt(_cursorIndexOfQuantityOnCollection);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _item_1 = new RegularsItem(_tmpUpc,_tmpQuantityOnCollection,_tmpIsSelected);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    // COUNT(upc) skips rows whose upc is NULL, so the result can be less than the total number of
    // rows.
    final String _sql = "SELECT COUNT(upc) FROM weekly_collection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // An aggregate always returns one row, so this fallback to 0 guards only against an empty
        // cursor.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
