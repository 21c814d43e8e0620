/*
 * Supplies Room with the SQL open helper, the table list for change tracking and the DAO instances
 * behind AppDatabase. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create,
 * drop, open and verify the five tables; the helper factory from the DatabaseConfiguration then
 * builds the real helper. The DAO getters and clearAllTables both go through that helper, and the
 * four getters share this instance's lock for their lazy creation. Foreign keys are switched on at
 * each open, and that is what makes weekly ad items follow their ad on delete.
 */
package com.taltelin.mobile.room;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taltelin.mobile.circular.repo.WeeklyAdsDao;
import com.taltelin.mobile.circular.repo.WeeklyAdsDao_Impl;
import com.taltelin.mobile.couponsreformation.database.PendingCouponDao;
import com.taltelin.mobile.couponsreformation.database.PendingCouponDao_Impl;
import com.taltelin.mobile.regulars.data.dao.RegularsDao;
import com.taltelin.mobile.regulars.data.dao.RegularsDao_Impl;
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao;
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of {@link AppDatabase}, in the form Room 2.0's annotation processor gives
 * it: the tables of the five entities (schema version 1), their checks after a migration, and
 * one instance of each DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, created on first request by weeklyCollectionDao; volatile so that a thread reading
   * it without the lock sees a fully built object.
   */
  private volatile RegularsDao _regularsDao;

  /**
   * Same lazy, volatile cache as _regularsDao, filled by regularItemDao.
   */
  private volatile RegularsItemSyncDao _regularsItemSyncDao;

  /**
   * Same lazy, volatile cache, filled by weeklyAdsDao.
   */
  private volatile WeeklyAdsDao _weeklyAdsDao;

  /**
   * Same lazy, volatile cache, filled by pendingCouponDao.
   */
  private volatile PendingCouponDao _pendingCouponDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is for schema version 1, matching AppDatabase. The first string after it is the
    // same identity hash that createAllTables stores, and RoomOpenHelper compares it with the
    // stored value when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run against a file that already holds some of the tables. Every
        // primary key here is a single column, and upc is the key of both regulars tables, so each
        // of them holds one row per UPC.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weekly_collection` (`upc` TEXT NOT NULL, `quantity_on_collection` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, PRIMARY KEY(`upc`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `repurchase_regulars` (`sync_action` INTEGER NOT NULL, `item_id` TEXT, `upc` TEXT NOT NULL, `quantity_on_collection` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, PRIMARY KEY(`upc`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weekly_ad` (`circularId` INTEGER NOT NULL, `thumbnailUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `flyerId` INTEGER NOT NULL, `divisionNumber` TEXT NOT NULL, `storeNumber` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `flyerBanner` TEXT, `flyerDivision` TEXT, `primaryCircular` INTEGER NOT NULL, PRIMARY KEY(`circularId`))");
        // Each item row points at its ad through circularId. ON DELETE CASCADE removes an ad's
        // items when the ad row is deleted, but SQLite enforces this only on connections where
        // foreign_keys is on, which onOpen sets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weekly_ad_item` (`circularItemId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `description` TEXT, `endDate` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, `imageFile` TEXT NOT NULL, `thumbnailFile` TEXT NOT NULL, `title` TEXT NOT NULL, `priceString` TEXT, `upcs` TEXT NOT NULL, `relevanceScore` TEXT, `canBeAddedToList` INTEGER NOT NULL, `divisionNumber` TEXT NOT NULL, `storeNumber` TEXT NOT NULL, `circularId` INTEGER NOT NULL, PRIMARY KEY(`circularItemId`), FOREIGN KEY(`circularId`) REFERENCES `weekly_ad`(`circularId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_coupon` (`id` TEXT NOT NULL, `taltelin_id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table is left out of dropAllTables. INSERT OR REPLACE on a fixed id
        // keeps it at one row holding the current identity hash, even after a drop and recreate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"977021acd048bd144cb4ee0e4aa7e5d0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when the schema is rebuilt, as the destructive fallback set in AppDatabase does.
        // room_master_table is not dropped; createAllTables rewrites it instead.
        _db.execSQL("DROP TABLE IF EXISTS `weekly_collection`");
        _db.execSQL("DROP TABLE IF EXISTS `repurchase_regulars`");
        _db.execSQL("DROP TABLE IF EXISTS `weekly_ad`");
        _db.execSQL("DROP TABLE IF EXISTS `weekly_ad_item`");
        _db.execSQL("DROP TABLE IF EXISTS `pending_coupon`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder and may be null when none were
        // added, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the invalidation tracker and the callbacks that follow find the
        // database already set.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares this connection for the InvalidationTracker, which reports changes to the
        // tables named in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // For each table, builds the schema the entity expects, reads the schema on disk with
        // TableInfo.read, and throws if the two differ, so a wrong migration fails here and not in
        // later DAO queries. The column arguments are name, SQL type, NOT NULL and primary-key
        // position, where 0 means not part of the key. Here upc is position 1 of the key and the
        // other two columns are not in it.
        final HashMap<String, TableInfo.Column> _columnsWeeklyCollection = new HashMap<String, TableInfo.Column>(3);
        _columnsWeeklyCollection.put("upc", new TableInfo.Column("upc", "TEXT", true, 1));
        _columnsWeeklyCollection.put("quantity_on_collection", new TableInfo.Column("quantity_on_collection", "INTEGER", true, 0));
        _columnsWeeklyCollection.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeeklyCollection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeeklyCollection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeeklyCollection = new TableInfo("weekly_collection", _columnsWeeklyCollection, _foreignKeysWeeklyCollection, _indicesWeeklyCollection);
        final TableInfo _existingWeeklyCollection = TableInfo.read(_db, "weekly_collection");
        // A migration that left is_selected nullable would give notNull false where true is
        // expected, so equals fails and this throws with both schemas in the message.
        if (! _infoWeeklyCollection.equals(_existingWeeklyCollection)) {
          throw new IllegalStateException("Migration didn't properly handle weekly_collection(com.taltelin.mobile.regulars.data.model.RegularsItem).\n"
                  + " Expected:\n" + _infoWeeklyCollection + "\n"
                  + " Found:\n" + _existingWeeklyCollection);
        }
        final HashMap<String, TableInfo.Column> _columnsRepurchaseRegulars = new HashMap<String, TableInfo.Column>(5);
        _columnsRepurchaseRegulars.put("sync_action", new TableInfo.Column("sync_action", "INTEGER", true, 0));
        _columnsRepurchaseRegulars.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0));
        _columnsRepurchaseRegulars.put("upc", new TableInfo.Column("upc", "TEXT", true, 1));
        _columnsRepurchaseRegulars.put("quantity_on_collection", new TableInfo.Column("quantity_on_collection", "INTEGER", true, 0));
        _columnsRepurchaseRegulars.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRepurchaseRegulars = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRepurchaseRegulars = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRepurchaseRegulars = new TableInfo("repurchase_regulars", _columnsRepurchaseRegulars, _foreignKeysRepurchaseRegulars, _indicesRepurchaseRegulars);
        final TableInfo _existingRepurchaseRegulars = TableInfo.read(_db, "repurchase_regulars");
        if (! _infoRepurchaseRegulars.equals(_existingRepurchaseRegulars)) {
          throw new IllegalStateException("Migration didn't properly handle repurchase_regulars(com.taltelin.mobile.regulars.data.model.RepurchaseRegularItem).\n"
                  + " Expected:\n" + _infoRepurchaseRegulars + "\n"
                  + " Found:\n" + _existingRepurchaseRegulars);
        }
        // The capacity 12 is this table's column count, as are the 3, 5, 16 and 2 used for the
        // other tables.
        final HashMap<String, TableInfo.Column> _columnsWeeklyAd = new HashMap<String, TableInfo.Column>(12);
        _columnsWeeklyAd.put("circularId", new TableInfo.Column("circularId", "INTEGER", true, 1));
        _columnsWeeklyAd.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", true, 0));
        _columnsWeeklyAd.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsWeeklyAd.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0));
        _columnsWeeklyAd.put("flyerId", new TableInfo.Column("flyerId", "INTEGER", true, 0));
        _columnsWeeklyAd.put("divisionNumber", new TableInfo.Column("divisionNumber", "TEXT", true, 0));
        _columnsWeeklyAd.put("storeNumber", new TableInfo.Column("storeNumber", "TEXT", true, 0));
        _columnsWeeklyAd.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0));
        _columnsWeeklyAd.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0));
        _columnsWeeklyAd.put("flyerBanner", new TableInfo.Column("flyerBanner", "TEXT", false, 0));
        _columnsWeeklyAd.put("flyerDivision", new TableInfo.Column("flyerDivision", "TEXT", false, 0));
        _columnsWeeklyAd.put("primaryCircular", new TableInfo.Column("primaryCircular", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeeklyAd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeeklyAd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeeklyAd = new TableInfo("weekly_ad", _columnsWeeklyAd, _foreignKeysWeeklyAd, _indicesWeeklyAd);
        final TableInfo _existingWeeklyAd = TableInfo.read(_db, "weekly_ad");
        if (! _infoWeeklyAd.equals(_existingWeeklyAd)) {
          throw new IllegalStateException("Migration didn't properly handle weekly_ad(com.taltelin.mobile.circular.model.WeeklyAd).\n"
                  + " Expected:\n" + _infoWeeklyAd + "\n"
                  + " Found:\n" + _existingWeeklyAd);
        }
        final HashMap<String, TableInfo.Column> _columnsWeeklyAdItem = new HashMap<String, TableInfo.Column>(16);
        _columnsWeeklyAdItem.put("circularItemId", new TableInfo.Column("circularItemId", "INTEGER", true, 1));
        _columnsWeeklyAdItem.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsWeeklyAdItem.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0));
        _columnsWeeklyAdItem.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsWeeklyAdItem.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0));
        _columnsWeeklyAdItem.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0));
        _columnsWeeklyAdItem.put("imageFile", new TableInfo.Column("imageFile", "TEXT", true, 0));
        _columnsWeeklyAdItem.put("thumbnailFile", new TableInfo.Column("thumbnailFile", "TEXT", true, 0));
        _columnsWeeklyAdItem.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsWeeklyAdItem.put("priceString", new TableInfo.Column("priceString", "TEXT", false, 0));
        _columnsWeeklyAdItem.put("upcs", new TableInfo.Column("upcs", "TEXT", true, 0));
        _columnsWeeklyAdItem.put("relevanceScore", new TableInfo.Column("relevanceScore", "TEXT", false, 0));
        _columnsWeeklyAdItem.put("canBeAddedToList", new TableInfo.Column("canBeAddedToList", "INTEGER", true, 0));
        _columnsWeeklyAdItem.put("divisionNumber", new TableInfo.Column("divisionNumber", "TEXT", true, 0));
        _columnsWeeklyAdItem.put("storeNumber", new TableInfo.Column("storeNumber", "TEXT", true, 0));
        _columnsWeeklyAdItem.put("circularId", new TableInfo.Column("circularId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeeklyAdItem = new HashSet<TableInfo.ForeignKey>(1);
        // Expects the foreign key from createAllTables: referenced table, ON DELETE CASCADE, ON
        // UPDATE NO ACTION, then the local and referenced columns. A migration that recreated
        // weekly_ad_item without this key would fail the check.
        _foreignKeysWeeklyAdItem.add(new TableInfo.ForeignKey("weekly_ad", "CASCADE", "NO ACTION", Arrays.asList("circularId"), Arrays.asList("circularId")));
        final HashSet<TableInfo.Index> _indicesWeeklyAdItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeeklyAdItem = new TableInfo("weekly_ad_item", _columnsWeeklyAdItem, _foreignKeysWeeklyAdItem, _indicesWeeklyAdItem);
        final TableInfo _existingWeeklyAdItem = TableInfo.read(_db, "weekly_ad_item");
        if (! _infoWeeklyAdItem.equals(_existingWeeklyAdItem)) {
          throw new IllegalStateException("Migration didn't properly handle weekly_ad_item(com.taltelin.mobile.circular.model.WeeklyAdItem).\n"
                  + " Expected:\n" + _infoWeeklyAdItem + "\n"
                  + " Found:\n" + _existingWeeklyAdItem);
        }
        final HashMap<String, TableInfo.Column> _columnsPendingCoupon = new HashMap<String, TableInfo.Column>(2);
        _columnsPendingCoupon.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPendingCoupon.put("taltelin_id", new TableInfo.Column("taltelin_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingCoupon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingCoupon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingCoupon = new TableInfo("pending_coupon", _columnsPendingCoupon, _foreignKeysPendingCoupon, _indicesPendingCoupon);
        final TableInfo _existingPendingCoupon = TableInfo.read(_db, "pending_coupon");
        if (! _infoPendingCoupon.equals(_existingPendingCoupon)) {
          throw new IllegalStateException("Migration didn't properly handle pending_coupon(com.taltelin.mobile.couponsreformation.database.PendingCoupon).\n"
                  + " Expected:\n" + _infoPendingCoupon + "\n"
                  + " Found:\n" + _existingPendingCoupon);
        }
      }
    }, "977021acd048bd144cb4ee0e4aa7e5d0", "2f49b328b67ba58b562755c68f6e107f");
    // The helper gets the configured file name and the RoomOpenHelper callback, so creation,
    // upgrade and open all pass through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the DatabaseConfiguration, so the builder chooses the SQLite
    // implementation, not this method.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists every table a query may read. A table left out here would not notify observers when it
    // changes.
    return new InvalidationTracker(this, "weekly_collection","repurchase_regulars","weekly_ad","weekly_ad_item","pending_coupon");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes
    // and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // Runs before the transaction starts, because SQLite ignores a change to foreign_keys
        // inside a transaction.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Moves foreign key checks to commit, so the deletes below can run in any order. By commit
        // both weekly tables are empty and no item points at a missing ad. SQLite turns the
        // setting off again at commit or rollback.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `weekly_collection`");
      _db.execSQL("DELETE FROM `repurchase_regulars`");
      // With foreign keys on, this delete also cascades to weekly_ad_item, so the next delete may
      // find that table already empty.
      _db.execSQL("DELETE FROM `weekly_ad`");
      _db.execSQL("DELETE FROM `weekly_ad_item`");
      _db.execSQL("DELETE FROM `pending_coupon`");
      // Reached only when every delete succeeded; otherwise endTransaction rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Checkpoints the write-ahead log into the main file. The cursor is closed at once because
      // only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller holds an outer
      // one. Otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RegularsDao weeklyCollectionDao() {
    // Double-checked locking: the read without the lock serves the common case, and the second
    // check under this instance's lock keeps two racing threads from creating two DAOs.
    if (_regularsDao != null) {
      return _regularsDao;
    } else {
      synchronized(this) {
        if(_regularsDao == null) {
          _regularsDao = new RegularsDao_Impl(this);
        }
        return _regularsDao;
      }
    }
  }

  @Override
  public RegularsItemSyncDao regularItemDao() {
    // Same double-checked creation as weeklyCollectionDao; all four getters lock on this same
    // instance.
    if (_regularsItemSyncDao != null) {
      return _regularsItemSyncDao;
    } else {
      synchronized(this) {
        if(_regularsItemSyncDao == null) {
          _regularsItemSyncDao = new RegularsItemSyncDao_Impl(this);
        }
        return _regularsItemSyncDao;
      }
    }
  }

  @Override
  public WeeklyAdsDao weeklyAdsDao() {
    if (_weeklyAdsDao != null) {
      return _weeklyAdsDao;
    } else {
      synchronized(this) {
        if(_weeklyAdsDao == null) {
          _weeklyAdsDao = new WeeklyAdsDao_Impl(this);
        }
        return _weeklyAdsDao;
      }
    }
  }

  @Override
  public PendingCouponDao pendingCouponDao() {
    if (_pendingCouponDao != null) {
      return _pendingCouponDao;
    } else {
      synchronized(this) {
        if(_pendingCouponDao == null) {
          _pendingCouponDao = new PendingCouponDao_Impl(this);
        }
        return _pendingCouponDao;
      }
    }
  }
}
