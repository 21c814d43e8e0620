/*
 * Runs the coupon sub group queries against Room's database. Inserts go through an insertion
 * adapter, the update and the delete through shared prepared statements, and reads through pooled
 * RoomSQLiteQuery objects. Each write opens a transaction, marks it successful only after the
 * statement runs and ends it in finally, so an exception rolls the write back. Reads close the
 * cursor and release the query in finally, and both counts share one private helper that binds a
 * single sub group id.
 */
package com.taltelin.mobile.digitalcoupons.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltelin.mobile.digitalcoupons.domain.CouponSubGroupMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for the coupon_filter_sub_group table, whose columns are id,
 * coupon_id, sub_group_id and addedToCard.
 */
public final class CouponSubGroupMapperDao_Impl implements CouponSubGroupMapperDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCouponSubGroupMapper;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAddedToCard;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CouponSubGroupMapperDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A single adapter serves every insert call for the life of this DAO.
    this.__insertionAdapterOfCouponSubGroupMapper = new EntityInsertionAdapter<CouponSubGroupMapper>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, and any other id is written as given; OR
        // REPLACE drops any row the new one conflicts with.
        return "INSERT OR REPLACE INTO `coupon_filter_sub_group`(`id`,`coupon_id`,`sub_group_id`,`addedToCard`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CouponSubGroupMapper value) {
        stmt.bindLong(1, value.getId());
        // A null id is bound as SQL NULL.
        if (value.getCouponId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCouponId());
        }
        if (value.getSubGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubGroupId());
        }
        // The boolean is stored as 1 or 0, which is what addedToCard = 1 in the count query
        // matches.
        stmt.bindLong(4, value.getAddedToCard() ? 1 : 0);
      }
    };
    this.__preparedStmtOfUpdateAddedToCard = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE coupon_filter_sub_group SET addedToCard = ? WHERE coupon_id = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM coupon_filter_sub_group";
      }
    };
  }

  @Override
  public void insertCouponSubGroupMappers(List<CouponSubGroupMapper> mappers) {
    // All mappers go in one transaction, so a failure part way leaves none of them stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCouponSubGroupMapper.insert(mappers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAddedToCard(String couponId, boolean addedToCard) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAddedToCard.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, addedToCard ? 1 : 0);
      if (couponId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, couponId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the next call can reuse the compiled
      // statement.
      __preparedStmtOfUpdateAddedToCard.release(_stmt);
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
  public List<String> getCouponIds(List<String> subGroupIds) {
    // The SQL is built on each call because the placeholder count follows the list size; for three
    // ids it reads IN (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT DISTINCT coupon_id FROM coupon_filter_sub_group WHERE sub_group_id IN (");
    final int _inputSize = subGroupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count matches the placeholders, and binding indices start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : subGroupIds) {
      // A null entry binds NULL, which no row matches under IN; an empty list gives IN (), which
      // SQLite accepts and which returns no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized from the cursor's row count; DISTINCT means each coupon id appears once.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCouponCount(String subGroupId) {
    return count("SELECT COUNT(*) FROM coupon_filter_sub_group WHERE sub_group_id = ?", subGroupId);
  }

  @Override
  public int getAddedCouponCount(String subGroupId) {
    return count("SELECT COUNT(*) FROM coupon_filter_sub_group WHERE sub_group_id = ? AND addedToCard = 1", subGroupId);
  }

  /**
   * Both count queries take exactly one parameter, the sub group id.
   */
  private int count(String _sql, String subGroupId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (subGroupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, subGroupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT(*) yields one row; the 0 fallback covers a cursor that has none.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
