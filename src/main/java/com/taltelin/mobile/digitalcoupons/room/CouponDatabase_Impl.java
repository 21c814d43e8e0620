package com.taltelin.mobile.digitalcoupons.room;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taltelin.mobile.digitalcoupons.dao.CouponSubGroupMapperDao;
import com.taltelin.mobile.digitalcoupons.dao.CouponSubGroupMapperDao_Impl;
import com.taltelin.mobile.digitalcoupons.dao.FilterGroupDao;
import com.taltelin.mobile.digitalcoupons.dao.FilterGroupDao_Impl;
import com.taltelin.mobile.digitalcoupons.dao.FilterSubGroupDao;
import com.taltelin.mobile.digitalcoupons.dao.FilterSubGroupDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database with three tables: filter_group, filter_sub_group keyed to a group, and
 * coupon_filter_sub_group linking coupons to sub-groups.
 */
public final class CouponDatabase_Impl extends CouponDatabase {
  /**
   * Volatile so the unsynchronized null check in each DAO getter sees a fully built DAO from
   * another thread.
   */
  private volatile FilterGroupDao _filterGroupDao;

  private volatile CouponSubGroupMapperDao _couponSubGroupMapperDao;

  private volatile FilterSubGroupDao _filterSubGroupDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 20190401; changing any table means changing this number, the identity hash
    // and the validateMigration expectations together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20190401) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `filter_group` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `filter_sub_group` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `color` TEXT, `clicklist_only` INTEGER NOT NULL, `filter_group_id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`filter_group_id`) REFERENCES `filter_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE  INDEX `index_filter_sub_group_filter_group_id` ON `filter_sub_group` (`filter_group_id`)");
        // Deleting a sub-group cascades to its coupon links, and deleting a group cascades to its
        // sub-groups, but only while foreign_keys is ON.
        db.execSQL("CREATE TABLE IF NOT EXISTS `coupon_filter_sub_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coupon_id` TEXT NOT NULL, `sub_group_id` TEXT NOT NULL, `addedToCard` INTEGER NOT NULL, FOREIGN KEY(`sub_group_id`) REFERENCES `filter_sub_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE  INDEX `sub_group_id` ON `coupon_filter_sub_group` (`sub_group_id`)");
        // A coupon can map to a given sub-group once; a second insert of the same pair violates
        // this index.
        db.execSQL("CREATE UNIQUE INDEX `sub_group_coupon_id` ON `coupon_filter_sub_group` (`sub_group_id`, `coupon_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash is compared on open to detect a schema that differs from this code; it
        // must equal the first hash passed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"65811506cdd6af54ec38d86beb134f37\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drop order is parent first; that works because foreign keys are only switched on in
        // onOpen, after table setup.
        db.execSQL("DROP TABLE IF EXISTS `filter_group`");
        db.execSQL("DROP TABLE IF EXISTS `filter_sub_group`");
        db.execSQL("DROP TABLE IF EXISTS `coupon_filter_sub_group`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker starts and before user callbacks run,
        // so both see the open database.
        mDatabase = db;
        // SQLite leaves foreign keys off per connection, so without this the CASCADE rules would
        // not fire.
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each expected TableInfo must equal what is read from disk, including nullability,
        // primary key position, foreign keys and indices, or opening fails with
        // IllegalStateException.
        final HashMap<String, TableInfo.Column> _columnsFilterGroup = new HashMap<String, TableInfo.Column>(2);
        _columnsFilterGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsFilterGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilterGroup = new TableInfo("filter_group", _columnsFilterGroup, _foreignKeysFilterGroup, _indicesFilterGroup);
        final TableInfo _existingFilterGroup = TableInfo.read(_db, "filter_group");
        if (! _infoFilterGroup.equals(_existingFilterGroup)) {
          throw new IllegalStateException("Migration didn't properly handle filter_group(com.taltelin.mobile.digitalcoupons.domain.FilterGroup).\n"
                  + " Expected:\n" + _infoFilterGroup + "\n"
                  + " Found:\n" + _existingFilterGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsFilterSubGroup = new HashMap<String, TableInfo.Column>(5);
        _columnsFilterSubGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsFilterSubGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsFilterSubGroup.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        _columnsFilterSubGroup.put("clicklist_only", new TableInfo.Column("clicklist_only", "INTEGER", true, 0));
        _columnsFilterSubGroup.put("filter_group_id", new TableInfo.Column("filter_group_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterSubGroup = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFilterSubGroup.add(new TableInfo.ForeignKey("filter_group", "CASCADE", "NO ACTION", Arrays.asList("filter_group_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFilterSubGroup = new HashSet<TableInfo.Index>(1);
        _indicesFilterSubGroup.add(new TableInfo.Index("index_filter_sub_group_filter_group_id", false, Arrays.asList("filter_group_id")));
        final TableInfo _infoFilterSubGroup = new TableInfo("filter_sub_group", _columnsFilterSubGroup, _foreignKeysFilterSubGroup, _indicesFilterSubGroup);
        final TableInfo _existingFilterSubGroup = TableInfo.read(_db, "filter_sub_group");
        if (! _infoFilterSubGroup.equals(_existingFilterSubGroup)) {
          throw new IllegalStateException("Migration didn't properly handle filter_sub_group(com.taltelin.mobile.digitalcoupons.domain.FilterSubGroup).\n"
                  + " Expected:\n" + _infoFilterSubGroup + "\n"
                  + " Found:\n" + _existingFilterSubGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsCouponFilterSubGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsCouponFilterSubGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCouponFilterSubGroup.put("coupon_id", new TableInfo.Column("coupon_id", "TEXT", true, 0));
        _columnsCouponFilterSubGroup.put("sub_group_id", new TableInfo.Column("sub_group_id", "TEXT", true, 0));
        _columnsCouponFilterSubGroup.put("addedToCard", new TableInfo.Column("addedToCard", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCouponFilterSubGroup = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCouponFilterSubGroup.add(new TableInfo.ForeignKey("filter_sub_group", "CASCADE", "NO ACTION", Arrays.asList("sub_group_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCouponFilterSubGroup = new HashSet<TableInfo.Index>(2);
        _indicesCouponFilterSubGroup.add(new TableInfo.Index("sub_group_id", false, Arrays.asList("sub_group_id")));
        _indicesCouponFilterSubGroup.add(new TableInfo.Index("sub_group_coupon_id", true, Arrays.asList("sub_group_id","coupon_id")));
        final TableInfo _infoCouponFilterSubGroup = new TableInfo("coupon_filter_sub_group", _columnsCouponFilterSubGroup, _foreignKeysCouponFilterSubGroup, _indicesCouponFilterSubGroup);
        final TableInfo _existingCouponFilterSubGroup = TableInfo.read(_db, "coupon_filter_sub_group");
        if (! _infoCouponFilterSubGroup.equals(_existingCouponFilterSubGroup)) {
          throw new IllegalStateException("Migration didn't properly handle coupon_filter_sub_group(com.taltelin.mobile.digitalcoupons.domain.CouponSubGroupMapper).\n"
                  + " Expected:\n" + _infoCouponFilterSubGroup + "\n"
                  + " Found:\n" + _existingCouponFilterSubGroup);
        }
      }
    }, "65811506cdd6af54ec38d86beb134f37", "302a6fdf3ce13dbd6b1db94f8716bf9c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Table names listed here are the only ones whose changes notify observers.
    return new InvalidationTracker(this, "filter_group","filter_sub_group","coupon_filter_sub_group");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // API 21 and up can defer foreign key checks to commit inside the transaction; older releases
    // must switch checks off, which only works outside a transaction.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Rows are removed parent first; deferred or disabled checks keep the cascading references
      // from failing mid-transaction.
      _db.execSQL("DELETE FROM `filter_group`");
      _db.execSQL("DELETE FROM `filter_sub_group`");
      _db.execSQL("DELETE FROM `coupon_filter_sub_group`");
      super.setTransactionSuccessful();
    } finally {
      // Foreign keys are restored in finally so a failed delete does not leave them off for the
      // connection.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The checkpoint flushes the WAL so VACUUM can reclaim the freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds one
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FilterGroupDao filterGroupDao() {
    // Double-checked lazy creation: one DAO per database, created under the database lock only on
    // first use.
    if (_filterGroupDao != null) {
      return _filterGroupDao;
    } else {
      synchronized(this) {
        if(_filterGroupDao == null) {
          _filterGroupDao = new FilterGroupDao_Impl(this);
        }
        return _filterGroupDao;
      }
    }
  }

  @Override
  public CouponSubGroupMapperDao couponSubGroupMapperDao() {
    if (_couponSubGroupMapperDao != null) {
      return _couponSubGroupMapperDao;
    } else {
      synchronized(this) {
        if(_couponSubGroupMapperDao == null) {
          _couponSubGroupMapperDao = new CouponSubGroupMapperDao_Impl(this);
        }
        return _couponSubGroupMapperDao;
      }
    }
  }

  @Override
  public FilterSubGroupDao filterSubGroupDao() {
    if (_filterSubGroupDao != null) {
      return _filterSubGroupDao;
    } else {
      synchronized(this) {
        if(_filterSubGroupDao == null) {
          _filterSubGroupDao = new FilterSubGroupDao_Impl(this);
        }
        return _filterSubGroupDao;
      }
    }
  }
}
