package com.taltelin.mobile.modality.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taltelin.mobile.modality.domain.ModalityDao;
import com.taltelin.mobile.modality.domain.ModalityDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room implementation of ModalityDatabase with a single table, modality. The schema here, the
 * identity hash and the validation map must all agree, or opening an existing database fails.
 */
@SuppressWarnings("unchecked")
public final class ModalityDatabase_Impl extends ModalityDatabase {
  private volatile ModalityDao _modalityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version number is the schema version. Raising it without a matching migration
    // makes Room reject or rebuild an existing on-disk database.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2019052801) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `modality` (`id` TEXT NOT NULL, `created_date` INTEGER NOT NULL, `modality_type` TEXT NOT NULL, `fallback_fulfillment` TEXT NOT NULL, `distance` REAL NOT NULL, `is_primary_modality` INTEGER NOT NULL, `is_active_modality` INTEGER NOT NULL, `location_id` TEXT, `destination_address_address_lines` TEXT, `destination_address_city_town` TEXT, `destination_address_name` TEXT, `destination_address_postal_code` TEXT, `destination_address_state_province` TEXT, `destination_address_residential` INTEGER, `destination_address_country_Code` TEXT, `lat` REAL, `lng` REAL, `locationId` TEXT, `banner` TEXT, `brand` TEXT, `division_number` TEXT, `store_number` TEXT, `vanity_name` TEXT, `store_detail_addressaddress_lines` TEXT, `store_detail_addresscity_town` TEXT, `store_detail_addressname` TEXT, `store_detail_addresspostal_code` TEXT, `store_detail_addressstate_province` TEXT, `store_detail_addressresidential` INTEGER, `store_detail_addresscountry_Code` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that Room compares on open. It must equal the first hash
        // passed to RoomOpenHelper below, or the database is seen as out of date.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"94c9a2021398f3c589b3bed55e9a35ae\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the modality table is dropped; room_master_table is left for createAllTables to
        // recreate and overwrite.
        _db.execSQL("DROP TABLE IF EXISTS `modality`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks are optional, so a null list means nothing runs after creation.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored and the invalidation tracker initialised before user
        // callbacks run, so callbacks that query through this database see a ready tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration and compares the live table with the expected shape. Any difference
      // in a column name, type, nullability, primary key position, foreign key or index throws.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsModality = new HashMap<String, TableInfo.Column>(30);
        // Only id has primary key position 1; every other column uses 0. Changing that changes the
        // key the migrated table is checked against.
        _columnsModality.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsModality.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0));
        _columnsModality.put("modality_type", new TableInfo.Column("modality_type", "TEXT", true, 0));
        _columnsModality.put("fallback_fulfillment", new TableInfo.Column("fallback_fulfillment", "TEXT", true, 0));
        _columnsModality.put("distance", new TableInfo.Column("distance", "REAL", true, 0));
        _columnsModality.put("is_primary_modality", new TableInfo.Column("is_primary_modality", "INTEGER", true, 0));
        _columnsModality.put("is_active_modality", new TableInfo.Column("is_active_modality", "INTEGER", true, 0));
        // Columns from location_id onward are nullable, matching the CREATE statement. Nullability
        // here must match the CREATE statement exactly, or validation fails.
        _columnsModality.put("location_id", new TableInfo.Column("location_id", "TEXT", false, 0));
        _columnsModality.put("destination_address_address_lines", new TableInfo.Column("destination_address_address_lines", "TEXT", false, 0));
        _columnsModality.put("destination_address_city_town", new TableInfo.Column("destination_address_city_town", "TEXT", false, 0));
        _columnsModality.put("destination_address_name", new TableInfo.Column("destination_address_name", "TEXT", false, 0));
        _columnsModality.put("destination_address_postal_code", new TableInfo.Column("destination_address_postal_code", "TEXT", false, 0));
        _columnsModality.put("destination_address_state_province", new TableInfo.Column("destination_address_state_province", "TEXT", false, 0));
        _columnsModality.put("destination_address_residential", new TableInfo.Column("destination_address_residential", "INTEGER", false, 0));
        _columnsModality.put("destination_address_country_Code", new TableInfo.Column("destination_address_country_Code", "TEXT", false, 0));
        _columnsModality.put("lat", new TableInfo.Column("lat", "REAL", false, 0));
        _columnsModality.put("lng", new TableInfo.Column("lng", "REAL", false, 0));
        _columnsModality.put("locationId", new TableInfo.Column("locationId", "TEXT", false, 0));
        _columnsModality.put("banner", new TableInfo.Column("banner", "TEXT", false, 0));
        _columnsModality.put("brand", new TableInfo.Column("brand", "TEXT", false, 0));
        _columnsModality.put("division_number", new TableInfo.Column("division_number", "TEXT", false, 0));
        _columnsModality.put("store_number", new TableInfo.Column("store_number", "TEXT", false, 0));
        _columnsModality.put("vanity_name", new TableInfo.Column("vanity_name", "TEXT", false, 0));
        // These column names have no underscore between the prefix and the field, unlike
        // destination_address_*. They must match the CREATE statement character for character.
        _columnsModality.put("store_detail_addressaddress_lines", new TableInfo.Column("store_detail_addressaddress_lines", "TEXT", false, 0));
        _columnsModality.put("store_detail_addresscity_town", new TableInfo.Column("store_detail_addresscity_town", "TEXT", false, 0));
        _columnsModality.put("store_detail_addressname", new TableInfo.Column("store_detail_addressname", "TEXT", false, 0));
        _columnsModality.put("store_detail_addresspostal_code", new TableInfo.Column("store_detail_addresspostal_code", "TEXT", false, 0));
        _columnsModality.put("store_detail_addressstate_province", new TableInfo.Column("store_detail_addressstate_province", "TEXT", false, 0));
        _columnsModality.put("store_detail_addressresidential", new TableInfo.Column("store_detail_addressresidential", "INTEGER", false, 0));
        _columnsModality.put("store_detail_addresscountry_Code", new TableInfo.Column("store_detail_addresscountry_Code", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModality = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModality = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModality = new TableInfo("modality", _columnsModality, _foreignKeysModality, _indicesModality);
        final TableInfo _existingModality = TableInfo.read(_db, "modality");
        // A missing table reads back as a TableInfo with no columns, so it fails this equality and
        // throws rather than passing silently.
        if (! _infoModality.equals(_existingModality)) {
          throw new IllegalStateException("Migration didn't properly handle modality(com.taltelin.mobile.modality.domain.Modality).\n"
                  + " Expected:\n" + _infoModality + "\n"
                  + " Found:\n" + _existingModality);
        }
      }
    }, "94c9a2021398f3c589b3bed55e9a35ae", "a228a2dced2c42111b377a6fd4d26c74");
    // The open helper is wired as the SQLite callback, so create, upgrade and open events reach
    // the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified only for the modality table. A new table must be added here too, or
    // queries on it will not refresh.
    return new InvalidationTracker(this, "modality");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming are blocking disk work, so calls from the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `modality`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so deleted pages are flushed from the WAL
      // before VACUUM reclaims space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ModalityDao modalityDao() {
    // Double-checked lazy creation. The volatile field lets the unlocked read see a fully built
    // DAO, and the lock makes sure only one ModalityDao_Impl is ever created.
    if (_modalityDao != null) {
      return _modalityDao;
    } else {
      synchronized(this) {
        if(_modalityDao == null) {
          _modalityDao = new ModalityDao_Impl(this);
        }
        return _modalityDao;
      }
    }
  }
}
