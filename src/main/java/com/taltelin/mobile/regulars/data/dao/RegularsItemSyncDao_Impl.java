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
import com.taltelin.mobile.regulars.data.model.RepurchaseRegularItem;
import com.taltelin.mobile.regulars.data.model.SyncActionConverter;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RegularsItemSyncDao_Impl extends RegularsItemSyncDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  private final SharedSQLiteStatement preparedStmtOfSetSelectedState;

  private final SharedSQLiteStatement preparedStmtOfSetSyncState;

  private final SharedSQLiteStatement preparedStmtOfSetSyncStateForAll;

  private final SharedSQLiteStatement preparedStmtOfSetSelectedForAll;

  private final SharedSQLiteStatement preparedStmtOfDeleteByUpc;

  private final SharedSQLiteStatement preparedStmtOfClear;

  private final SyncActionConverter syncActionConverter = new SyncActionConverter();

  public RegularsItemSyncDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<RepurchaseRegularItem>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means a new row whose key conflicts with an existing one overwrites it instead
        // of failing.
        return "INSERT OR REPLACE INTO `repurchase_regulars`(`sync_action`,`item_id`,`upc`,`quantity_on_collection`,`is_selected`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RepurchaseRegularItem value) {
        // The enum is stored as the int produced by SyncActionConverter; reads decode it with
        // toSyncAction, so both directions must use the same converter.
        stmt.bindLong(1, syncActionConverter.toInt(value.getSyncAction()));
        if (value.getItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getItemId());
        }
        final RegularsItem _regularsItem = value.getRegularsItem();
        if (_regularsItem != null) {
          if(_regularsItem.getUpc() == null) {
            stmt.bindNull(3);
          }
          else {
            stmt.bindString(3, _regularsItem.getUpc());
          }
          // Quantity and the selection flag are stored as integers, with the flag as 1 for true
          // and 0 for false; reads treat any non-zero value as true.
          stmt.bindLong(4, _regularsItem.getQuantityOnCollection());
          final int _tmp;
          _tmp = _regularsItem.isSelected() ? 1 : 0;
          stmt.bindLong(5, _tmp);
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RepurchaseRegularItem>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by upc, not item_id; an item whose RegularsItem or upc is null binds
        // NULL, and "upc = NULL" matches no row in SQL.
        return "DELETE FROM `repurchase_regulars` WHERE `upc` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RepurchaseRegularItem value) {
        final RegularsItem _regularsItem = value.getRegularsItem();
        if (_regularsItem != null) {
          if(_regularsItem.getUpc() == null) {
            stmt.bindNull(1);
          }
          else {
            stmt.bindString(1, _regularsItem.getUpc());
          }
        } else {
          stmt.bindNull(1);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<RepurchaseRegularItem>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rolls back this statement on a constraint conflict; the WHERE upc comes
        // from the same item, so the row is located by its current upc.
        return "UPDATE OR ABORT `repurchase_regulars` SET `sync_action` = ?,`item_id` = ?,`upc` = ?,`quantity_on_collection` = ?,`is_selected` = ? WHERE `upc` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RepurchaseRegularItem value) {
        stmt.bindLong(1, syncActionConverter.toInt(value.getSyncAction()));
        if (value.getItemId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getItemId());
        }
        final RegularsItem _regularsItem = value.getRegularsItem();
        if (_regularsItem != null) {
          if(_regularsItem.getUpc() == null) {
            stmt.bindNull(3);
          }
          else {
            stmt.bindString(3, _regularsItem.getUpc());
          }
          stmt.bindLong(4, _regularsItem.getQuantityOnCollection());
          final int _tmp;
          _tmp = _regularsItem.isSelected() ? 1 : 0;
          stmt.bindLong(5, _tmp);
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
        }
        // Parameter 6 is the WHERE key; a null RegularsItem or upc binds NULL there and the update
        // matches nothing.
        final RegularsItem _regularsItem1 = value.getRegularsItem();
        if (_regularsItem1 != null) {
          if(_regularsItem1.getUpc() == null) {
            stmt.bindNull(6);
          }
          else {
            stmt.bindString(6, _regularsItem1.getUpc());
          }
        } else {
          stmt.bindNull(6);
        }
      }
    };
    this.preparedStmtOfSetSelectedState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = " UPDATE repurchase_regulars SET is_selected = ? WHERE upc = ?";
        return _query;
      }
    };
    this.preparedStmtOfSetSyncState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The row changes only if its current sync_action still equals the expected previous
        // value, so a row that has already moved to another state is left untouched.
        final String _query = " UPDATE repurchase_regulars SET sync_action = ? WHERE upc = ? and  sync_action = ?";
        return _query;
      }
    };
    this.preparedStmtOfSetSyncStateForAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves every row in the prevSyncAction state to nextSyncAction in one statement; rows in
        // other states keep their value.
        final String _query = " UPDATE repurchase_regulars SET sync_action = ? WHERE sync_action = ?";
        return _query;
      }
    };
    this.preparedStmtOfSetSelectedForAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row's selection is overwritten, including rows in any sync
        // state.
        final String _query = "UPDATE repurchase_regulars SET is_selected = ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteByUpc = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM repurchase_regulars WHERE upc = ?";
        return _query;
      }
    };
    this.preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM repurchase_regulars";
        // Removes every row in the table.
        return _query;
      }
    };
  }

  @Override
  public void insert(RepurchaseRegularItem... values) {
    // Each write runs in its own transaction so a multi-row insert either lands completely or not
    // at all.
    db.beginTransaction();
    try {
      insertionAdapter.insert(values);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(RepurchaseRegularItem item) {
    db.beginTransaction();
    try {
      deletionAdapter.handle(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(RepurchaseRegularItem item) {
    db.beginTransaction();
    try {
      updateAdapter.handle(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateQuantity(String upc, int quantity, ResultListener resultListener) {
    db.beginTransaction();
    try {
      // The base-class logic runs inside this transaction so its read and write steps are applied
      // together and observers see one change.
      super.updateQuantity(upc, quantity, resultListener);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertRepurchaseRegularWithSelection(String upc, int quantity, ResultListener resultListener, boolean isSelected) {
    db.beginTransaction();
    try {
      // Same wrapping as updateQuantity: the inherited steps commit or roll back as a unit.
      super.insertRepurchaseRegularWithSelection(upc, quantity, resultListener, isSelected);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void setSelectedState(String upc, boolean isSelected) {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it returns to the pool even when the update throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfSetSelectedState.acquire();
    db.beginTransaction();
    try {
      final int _tmp;
      _tmp = isSelected ? 1 : 0;
      _stmt.bindLong(1, _tmp);
      // A null upc binds NULL, which matches no row, so the call silently updates nothing.
      if (upc == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, upc);
      }
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfSetSelectedState.release(_stmt);
    }
  }

  @Override
  public void setSyncState(String upc, int prevSyncAction, int nextSyncAction) {
    final SupportSQLiteStatement _stmt = preparedStmtOfSetSyncState.acquire();
    db.beginTransaction();
    try {
      _stmt.bindLong(1, nextSyncAction);
      if (upc == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, upc);
      }
      // Binds the expected current state for the compare-and-set in the WHERE clause; if it does
      // not match, zero rows are updated and no error is raised.
      _stmt.bindLong(3, prevSyncAction);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfSetSyncState.release(_stmt);
    }
  }

  @Override
  public void setSyncStateForAll(int prevSyncAction, int nextSyncAction) {
    final SupportSQLiteStatement _stmt = preparedStmtOfSetSyncStateForAll.acquire();
    db.beginTransaction();
    try {
      _stmt.bindLong(1, nextSyncAction);
      _stmt.bindLong(2, prevSyncAction);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfSetSyncStateForAll.release(_stmt);
    }
  }

  @Override
  public void setSelectedForAll(boolean isSelected) {
    final SupportSQLiteStatement _stmt = preparedStmtOfSetSelectedForAll.acquire();
    db.beginTransaction();
    try {
      final int _tmp;
      _tmp = isSelected ? 1 : 0;
      _stmt.bindLong(1, _tmp);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfSetSelectedForAll.release(_stmt);
    }
  }

  @Override
  public void deleteByUpc(String upc) {
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteByUpc.acquire();
    db.beginTransaction();
    try {
      if (upc == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, upc);
      }
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteByUpc.release(_stmt);
    }
  }

  @Override
  public void clear() {
    final SupportSQLiteStatement _stmt = preparedStmtOfClear.acquire();
    db.beginTransaction();
    try {
      // executeUpdateDelete returns the row count, which is ignored here.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<RepurchaseRegularItem>> getRepurchaseRegulars() {
    // Rows whose sync_action equals 3 are left out; getNonDeletedRowCount uses the same filter, so
    // the list size and that count agree.
    final String _sql = "SELECT * FROM repurchase_regulars WHERE sync_action <> 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<RepurchaseRegularItem>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RepurchaseRegularItem> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("repurchase_regulars") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to repurchase_regulars marks this LiveData stale, so the next active
              // observer triggers compute again and gets a fresh list.
              invalidate();
            }
          };
          // The observer is registered weakly and only once, on the first compute, so later
          // recomputes reuse it and the LiveData does not keep itself alive through the tracker.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfSyncAction = _cursor.getColumnIndexOrThrow("sync_action");
          final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
          final int _cursorIndexOfUpc = _cursor.getColumnIndexOrThrow("upc");
          final int _cursorIndexOfQuantityOnCollection = _cursor.getColumnIndexOrThrow("quantity_on_collection");
          final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
          final List<RepurchaseRegularItem> _result = new ArrayList<RepurchaseRegularItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RepurchaseRegularItem _item;
            final ShoppingListItemSyncAction _tmpSyncAction;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSyncAction);
            _tmpSyncAction = syncActionConverter.toSyncAction(_tmp);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final RegularsItem _tmpRegularsItem;
            // A RegularsItem is rebuilt only when at least one of upc, quantity_on_collection or
            // is_selected is non-null; if all three are null the embedded item is null, mirroring
            // the insert adapter, which writes three nulls for a missing RegularsItem.
            if (! (_cursor.isNull(_cursorIndexOfUpc) && _cursor.isNull(_cursorIndexOfQuantityOnCollection) && _cursor.isNull(_cursorIndexOfIsSelected))) {
              final String _tmpUpc;
              _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
              final int _tmpQuantityOnCollection;
              _tmpQuantityOnCollection = _cursor.getInt(_cursorIndexOfQuantityOnCollection);
              final boolean _tmpIsSelected;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
              _tmpIsSelected = _tmp_1 != 0;
              _tmpRegularsItem = new RegularsItem(_tmpUpc,_tmpQuantityOnCollection,_tmpIsSelected);
            }  else  {
              _tmpRegularsItem = null;
            }
            _item = new RepurchaseRegularItem(_tmpRegularsItem,_tmpSyncAction,_tmpItemId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query is released only when this LiveData object is collected, because every
        // recompute reruns the same bound statement.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public RepurchaseRegularItem getRepurchaseRegularByUpcSync(String targetUpc) {
    final String _sql = "SELECT * FROM repurchase_regulars WHERE upc = ?";
    // Unlike the LiveData variants, the statement is released right after this single read, in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (targetUpc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetUpc);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfSyncAction = _cursor.getColumnIndexOrThrow("sync_action");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
      final int _cursorIndexOfUpc = _cursor.getColumnIndexOrThrow("upc");
      final int _cursorIndexOfQuantityOnCollection = _cursor.getColumnIndexOrThrow("quantity_on_collection");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
      final RepurchaseRegularItem _result;
      // Only the first matching row is used; if none matches, null is returned rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final RegularsItem _tmpRegularsItem;
        final ShoppingListItemSyncAction _tmpSyncAction;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSyncAction);
        _tmpSyncAction = syncActionConverter.toSyncAction(_tmp);
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        if (! (_cursor.isNull(_cursorIndexOfUpc) && _cursor.isNull(_cursorIndexOfQuantityOnCollection) && _cursor.isNull(_cursorIndexOfIsSelected))) {
          final String _tmpUpc;
          _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
          final int _tmpQuantityOnCollection;
          _tmpQuantityOnCollection = _cursor.getInt(_cursorIndexOfQuantityOnCollection);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _tmpRegularsItem = new RegularsItem(_tmpUpc,_tmpQuantityOnCollection,_tmpIsSelected);
        }  else  {
          _tmpRegularsItem = null;
        }
        _result = new RepurchaseRegularItem(_tmpRegularsItem,_tmpSyncAction,_tmpItemId);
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
  public LiveData<RepurchaseRegularItem> getRepurchaseRegularByUpc(String targetUpc) {
    final String _sql = "SELECT * FROM repurchase_regulars WHERE upc = ?";
    // Arguments are bound once here and reused by every recompute of the LiveData below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (targetUpc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetUpc);
    }
    return new ComputableLiveData<RepurchaseRegularItem>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected RepurchaseRegularItem compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("repurchase_regulars") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfSyncAction = _cursor.getColumnIndexOrThrow("sync_action");
          final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
          final int _cursorIndexOfUpc = _cursor.getColumnIndexOrThrow("upc");
          final int _cursorIndexOfQuantityOnCollection = _cursor.getColumnIndexOrThrow("quantity_on_collection");
          final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
          final RepurchaseRegularItem _result;
          if(_cursor.moveToFirst()) {
            final RegularsItem _tmpRegularsItem;
            final ShoppingListItemSyncAction _tmpSyncAction;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSyncAction);
            _tmpSyncAction = syncActionConverter.toSyncAction(_tmp);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            if (! (_cursor.isNull(_cursorIndexOfUpc) && _cursor.isNull(_cursorIndexOfQuantityOnCollection) && _cursor.isNull(_cursorIndexOfIsSelected))) {
              final String _tmpUpc;
              _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
              final int _tmpQuantityOnCollection;
              _tmpQuantityOnCollection = _cursor.getInt(_cursorIndexOfQuantityOnCollection);
              final boolean _tmpIsSelected;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
              _tmpIsSelected = _tmp_1 != 0;
              _tmpRegularsItem = new RegularsItem(_tmpUpc,_tmpQuantityOnCollection,_tmpIsSelected);
            }  else  {
              _tmpRegularsItem = null;
            }
            _result = new RepurchaseRegularItem(_tmpRegularsItem,_tmpSyncAction,_tmpItemId);
          } else {
            // Emits null while no row has this upc; observers must handle that case.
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
  public List<RepurchaseRegularItem> getRepurchaseRegularsByUpcs(List<String> upcs) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM repurchase_regulars WHERE upc IN (");
    // The IN list gets one placeholder per element, so an empty list yields "IN ()"; a very long
    // list can exceed SQLite's bound-parameter limit.
    final int _inputSize = upcs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : upcs) {
      // Null entries bind NULL and never match, so they contribute no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfSyncAction = _cursor.getColumnIndexOrThrow("sync_action");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
      final int _cursorIndexOfUpc = _cursor.getColumnIndexOrThrow("upc");
      final int _cursorIndexOfQuantityOnCollection = _cursor.getColumnIndexOrThrow("quantity_on_collection");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
      // Rows come back in SQLite's order, not the order of the input list, and upcs with no row
      // are simply absent.
      final List<RepurchaseRegularItem> _result = new ArrayList<RepurchaseRegularItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RepurchaseRegularItem _item_1;
        final ShoppingListItemSyncAction _tmpSyncAction;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSyncAction);
        _tmpSyncAction = syncActionConverter.toSyncAction(_tmp);
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final RegularsItem _tmpRegularsItem;
        if (! (_cursor.isNull(_cursorIndexOfUpc) && _cursor.isNull(_cursorIndexOfQuantityOnCollection) && _cursor.isNull(_cursorIndexOfIsSelected))) {
          final String _tmpUpc;
          _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
          final int _tmpQuantityOnCollection;
          _tmpQuantityOnCollection = _cursor.getInt(_cursorIndexOfQuantityOnCollection);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _tmpRegularsItem = new RegularsItem(_tmpUpc,_tmpQuantityOnCollection,_tmpIsSelected);
        }  else  {
          _tmpRegularsItem = null;
        }
        _item_1 = new RepurchaseRegularItem(_tmpRegularsItem,_tmpSyncAction,_tmpItemId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RepurchaseRegularItem> getRegularsToSync(int filteredAction) {
    // Returns all rows whose sync_action differs from the given value, so passing the idle state's
    // int yields only pending changes.
    final String _sql = "SELECT * FROM repurchase_regulars WHERE sync_action <> ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, filteredAction);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfSyncAction = _cursor.getColumnIndexOrThrow("sync_action");
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("item_id");
      final int _cursorIndexOfUpc = _cursor.getColumnIndexOrThrow("upc");
      final int _cursorIndexOfQuantityOnCollection = _cursor.getColumnIndexOrThrow("quantity_on_collection");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
      final List<RepurchaseRegularItem> _result = new ArrayList<RepurchaseRegularItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RepurchaseRegularItem _item;
        final ShoppingListItemSyncAction _tmpSyncAction;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSyncAction);
        _tmpSyncAction = syncActionConverter.toSyncAction(_tmp);
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final RegularsItem _tmpRegularsItem;
        if (! (_cursor.isNull(_cursorIndexOfUpc) && _cursor.isNull(_cursorIndexOfQuantityOnCollection) && _cursor.isNull(_cursorIndexOfIsSelected))) {
          final String _tmpUpc;
          _tmpUpc = _cursor.getString(_cursorIndexOfUpc);
          final int _tmpQuantityOnCollection;
          _tmpQuantityOnCollection = _cursor.getInt(_cursorIndexOfQuantityOnCollection);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _tmpRegularsItem = new RegularsItem(_tmpUpc,_tmpQuantityOnCollection,_tmpIsSelected);
        }  else  {
          _tmpRegularsItem = null;
        }
        _item = new RepurchaseRegularItem(_tmpRegularsItem,_tmpSyncAction,_tmpItemId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getNonDeletedRowCount() {
    // COUNT(upc) skips rows whose upc is NULL, so a row stored without a RegularsItem is not
    // counted even when its sync_action is not 3.
    final String _sql = "SELECT COUNT(upc) FROM repurchase_regulars WHERE sync_action <> 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // COUNT always returns exactly one row, so the 0 fallback applies only if the cursor is
        // unexpectedly empty.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
