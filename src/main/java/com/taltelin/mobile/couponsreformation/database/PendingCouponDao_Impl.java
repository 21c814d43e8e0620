package com.taltelin.mobile.couponsreformation.database;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO implementation for the pending_coupon table, whose columns are id and taltelin_id.
 */
public final class PendingCouponDao_Impl implements PendingCouponDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfPendingCoupon;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfPendingCoupon;

  private final SharedSQLiteStatement preparedStmtOfClear;

  public PendingCouponDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfPendingCoupon = new EntityInsertionAdapter<PendingCoupon>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes inserting an existing id overwrite that row instead of failing, so
        // duplicates are allowed in input.
        return "INSERT OR REPLACE INTO `pending_coupon`(`id`,`taltelin_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingCoupon value) {
        // Null fields are bound as SQL NULL because bindString cannot take null; positions 1 and 2
        // follow the column list above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTaltelinId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaltelinId());
        }
      }
    };
    this.deletionAdapterOfPendingCoupon = new EntityDeletionOrUpdateAdapter<PendingCoupon>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id only, so taltelin_id on the passed object does not affect which row
        // is deleted.
        return "DELETE FROM `pending_coupon` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingCoupon value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pending_coupon";
        return _query;
      }
    };
  }

  @Override
  public void addPendingCoupon(PendingCoupon... pendingCoupons) {
    // Every coupon in the varargs goes in one transaction: either all rows are written or, on an
    // exception, none are.
    db.beginTransaction();
    try {
      insertionAdapterOfPendingCoupon.insert(pendingCoupons);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void removePendingCoupon(PendingCoupon... pendingCoupon) {
    db.beginTransaction();
    try {
      // All deletions share one transaction; ids with no matching row are skipped without error.
      deletionAdapterOfPendingCoupon.handleMultiple(pendingCoupon);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // The shared statement is acquired before the transaction and released in finally so it
    // returns to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfClear.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<PendingCoupon> getPendingCoupon(String ID) {
    // A null ID is bound as NULL, and "id = NULL" matches no row, so the LiveData then emits null.
    final String _sql = "SELECT * FROM pending_coupon where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (ID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, ID);
    }
    return new ComputableLiveData<PendingCoupon>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected PendingCoupon compute() {
        if (_observer == null) {
          // The observer is registered lazily on first compute and only once; any write to
          // pending_coupon triggers a recompute.
          _observer = new InvalidationTracker.Observer("pending_coupon") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Registered weakly so the tracker does not keep this LiveData alive after its observers
          // are gone.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTaltelinId = _cursor.getColumnIndexOrThrow("taltelin_id");
          final PendingCoupon _result;
          // Only the first row is read; with no row the result is null rather than an exception.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTaltelinId;
            _tmpTaltelinId = _cursor.getString(_cursorIndexOfTaltelinId);
            _result = new PendingCoupon(_tmpId,_tmpTaltelinId);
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
        // The query is reused across recomputes, so it is released only when this object is
        // finalized.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<PendingCoupon>> getPendingCoupons() {
    final String _sql = "SELECT * FROM pending_coupon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<PendingCoupon>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PendingCoupon> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("pending_coupon") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTaltelinId = _cursor.getColumnIndexOrThrow("taltelin_id");
          // Sized to the row count up front; an empty table yields an empty list, never null.
          final List<PendingCoupon> _result = new ArrayList<PendingCoupon>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PendingCoupon _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTaltelinId;
            _tmpTaltelinId = _cursor.getString(_cursorIndexOfTaltelinId);
            _item = new PendingCoupon(_tmpId,_tmpTaltelinId);
            _result.add(_item);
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

  /**
   * Runs on the calling thread with no observer, so it must not be called where blocking database
   * access is disallowed.
   */
  @Override
  public List<PendingCoupon> getPendingCouponsSync() {
    final String _sql = "SELECT * FROM pending_coupon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTaltelinId = _cursor.getColumnIndexOrThrow("taltelin_id");
      final List<PendingCoupon> _result = new ArrayList<PendingCoupon>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PendingCoupon _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpTaltelinId;
        _tmpTaltelinId = _cursor.getString(_cursorIndexOfTaltelinId);
        _item = new PendingCoupon(_tmpId,_tmpTaltelinId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally because this one-off statement is not reused, unlike the LiveData
      // variants.
      _statement.release();
    }
  }
}
