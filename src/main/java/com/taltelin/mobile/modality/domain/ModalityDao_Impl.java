package com.taltelin.mobile.modality.domain;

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

import com.taltelin.mobile.addressdomain.Location;
import com.taltelin.mobile.modality.room.ModalityRoomConverters;

import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ModalityDao_Impl implements ModalityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfModality;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfModality;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfModality;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ModalityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModality = new EntityInsertionAdapter<Modality>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row with the same key is removed and the new row takes its place.
        // Re-inserting a known Modality therefore overwrites every column instead of failing. The
        // 30 placeholders map one-to-one, by position, to the column list. The bind calls below
        // use indexes 1 to 30 in exactly this order, so adding or moving a column means
        // renumbering every bind after it.
        return "INSERT OR REPLACE INTO `modality`(`id`,`created_date`,`modality_type`,`fallback_fulfillment`,`distance`,`is_primary_modality`,`is_active_modality`,`location_id`,`destination_address_address_lines`,`destination_address_city_town`,`destination_address_name`,`destination_address_postal_code`,`destination_address_state_province`,`destination_address_residential`,`destination_address_country_Code`,`lat`,`lng`,`locationId`,`banner`,`brand`,`division_number`,`store_number`,`vanity_name`,`store_detail_addressaddress_lines`,`store_detail_addresscity_town`,`store_detail_addressname`,`store_detail_addresspostal_code`,`store_detail_addressstate_province`,`store_detail_addressresidential`,`store_detail_addresscountry_Code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Modality value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getCreatedDate());
        final String _tmp;
        _tmp = ModalityRoomConverters.modalityTypeToString(value.getModalityType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getFallbackFulfillment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFallbackFulfillment());
        }
        stmt.bindDouble(5, value.getDistance());
        final int _tmp_1;
        // Non-null booleans are always written as 1 or 0. The queries filter with `= 1`, so a row
        // must hold exactly 1 to count as primary or active.
        _tmp_1 = value.isPrimaryModality() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isActiveModality() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final Destination _tmpDestination = value.getDestination();
        if (_tmpDestination != null) {
          if (_tmpDestination.getLocationId() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpDestination.getLocationId());
          }
          final Address _tmpAddress = _tmpDestination.getAddress();
          if (_tmpAddress != null) {
            final String _tmp_3;
            // Address lines are a list folded into one text column by the converter. The read side
            // must unfold the column with stringToStringArray, so the two converter methods have
            // to stay in step.
            _tmp_3 = ModalityRoomConverters.stringArrayToString(_tmpAddress.getAddressLines());
            if (_tmp_3 == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmp_3);
            }
            if (_tmpAddress.getCityTown() == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, _tmpAddress.getCityTown());
            }
            if (_tmpAddress.getName() == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmpAddress.getName());
            }
            if (_tmpAddress.getPostalCode() == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpAddress.getPostalCode());
            }
            if (_tmpAddress.getStateProvince() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpAddress.getStateProvince());
            }
            final Integer _tmp_4;
            // Residential is a nullable Boolean, so it is mapped to NULL, 1 or 0 instead of always
            // 0 or 1. The read side relies on this to tell unknown apart from false.
            if (_tmpAddress.getResidential() == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _tmpAddress.getResidential() ? 1 : 0;
            }
            if (_tmp_4 == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindLong(14, _tmp_4);
            }
            if (_tmpAddress.getCountryCode() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpAddress.getCountryCode());
            }
          } else {
            // When the Address is null, all seven of its columns must still be bound as NULL.
            // Otherwise the row could keep or receive values that the read side would turn back
            // into a non-null Address.
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
          }
          final Location _tmpLocation = _tmpDestination.getLocation();
          if (_tmpLocation != null) {
            stmt.bindDouble(16, _tmpLocation.getLat());
            stmt.bindDouble(17, _tmpLocation.getLng());
          } else {
            // A null Location writes NULL to both lat and lng. This keeps the pair consistent with
            // the read check, which rebuilds a Location as soon as either one is non-NULL.
            stmt.bindNull(16);
            stmt.bindNull(17);
          }
        } else {
          // When the Destination is null, every column it owns is bound as NULL: location id,
          // address and lat/lng, positions 8 to 17. This gives exactly the all-NULL pattern that
          // the read path turns back into a null Destination.
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        final StoreDetails _tmpStoreDetails = value.getStoreDetails();
        if (_tmpStoreDetails != null) {
          if (_tmpStoreDetails.getLocationId() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpStoreDetails.getLocationId());
          }
          if (_tmpStoreDetails.getBanner() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpStoreDetails.getBanner());
          }
          if (_tmpStoreDetails.getBrand() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpStoreDetails.getBrand());
          }
          if (_tmpStoreDetails.getDivisionNumber() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpStoreDetails.getDivisionNumber());
          }
          if (_tmpStoreDetails.getStoreNumber() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpStoreDetails.getStoreNumber());
          }
          if (_tmpStoreDetails.getVanityName() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpStoreDetails.getVanityName());
          }
          final Address _tmpAddress_1 = _tmpStoreDetails.getAddress();
          if (_tmpAddress_1 != null) {
            final String _tmp_5;
            _tmp_5 = ModalityRoomConverters.stringArrayToString(_tmpAddress_1.getAddressLines());
            if (_tmp_5 == null) {
              stmt.bindNull(24);
            } else {
              stmt.bindString(24, _tmp_5);
            }
            if (_tmpAddress_1.getCityTown() == null) {
              stmt.bindNull(25);
            } else {
              stmt.bindString(25, _tmpAddress_1.getCityTown());
            }
            if (_tmpAddress_1.getName() == null) {
              stmt.bindNull(26);
            } else {
              stmt.bindString(26, _tmpAddress_1.getName());
            }
            if (_tmpAddress_1.getPostalCode() == null) {
              stmt.bindNull(27);
            } else {
              stmt.bindString(27, _tmpAddress_1.getPostalCode());
            }
            if (_tmpAddress_1.getStateProvince() == null) {
              stmt.bindNull(28);
            } else {
              stmt.bindString(28, _tmpAddress_1.getStateProvince());
            }
            final Integer _tmp_6;
            if (_tmpAddress_1.getResidential() == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmpAddress_1.getResidential() ? 1 : 0;
            }
            if (_tmp_6 == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindLong(29, _tmp_6);
            }
            if (_tmpAddress_1.getCountryCode() == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindString(30, _tmpAddress_1.getCountryCode());
            }
          } else {
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
          }
        } else {
          // When StoreDetails is null, its six own columns and its nested Address columns,
          // positions 18 to 30, are all bound as NULL. This is what lets it read back as null.
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
      }
    };
    this.__deletionAdapterOfModality = new EntityDeletionOrUpdateAdapter<Modality>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so a stale or partly filled Modality still deletes the
        // stored row that has the same id.
        return "DELETE FROM `modality` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Modality value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfModality = new EntityDeletionOrUpdateAdapter<Modality>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice: at 1 as the new value for `id`, and again at 31 for the WHERE
        // clause. Both come from the same getter, so an update can never change a row's id. It
        // only rewrites the row whose id already matches. Because of OR ABORT, a constraint
        // failure aborts the statement, and the surrounding transaction in updateModality then
        // rolls back.
        return "UPDATE OR ABORT `modality` SET `id` = ?,`created_date` = ?,`modality_type` = ?,`fallback_fulfillment` = ?,`distance` = ?,`is_primary_modality` = ?,`is_active_modality` = ?,`location_id` = ?,`destination_address_address_lines` = ?,`destination_address_city_town` = ?,`destination_address_name` = ?,`destination_address_postal_code` = ?,`destination_address_state_province` = ?,`destination_address_residential` = ?,`destination_address_country_Code` = ?,`lat` = ?,`lng` = ?,`locationId` = ?,`banner` = ?,`brand` = ?,`division_number` = ?,`store_number` = ?,`vanity_name` = ?,`store_detail_addressaddress_lines` = ?,`store_detail_addresscity_town` = ?,`store_detail_addressname` = ?,`store_detail_addresspostal_code` = ?,`store_detail_addressstate_province` = ?,`store_detail_addressresidential` = ?,`store_detail_addresscountry_Code` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Modality value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getCreatedDate());
        final String _tmp;
        _tmp = ModalityRoomConverters.modalityTypeToString(value.getModalityType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getFallbackFulfillment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFallbackFulfillment());
        }
        stmt.bindDouble(5, value.getDistance());
        final int _tmp_1;
        _tmp_1 = value.isPrimaryModality() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isActiveModality() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final Destination _tmpDestination = value.getDestination();
        if (_tmpDestination != null) {
          if (_tmpDestination.getLocationId() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpDestination.getLocationId());
          }
          final Address _tmpAddress = _tmpDestination.getAddress();
          if (_tmpAddress != null) {
            final String _tmp_3;
            _tmp_3 = ModalityRoomConverters.stringArrayToString(_tmpAddress.getAddressLines());
            if (_tmp_3 == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmp_3);
            }
            if (_tmpAddress.getCityTown() == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, _tmpAddress.getCityTown());
            }
            if (_tmpAddress.getName() == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmpAddress.getName());
            }
            if (_tmpAddress.getPostalCode() == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpAddress.getPostalCode());
            }
            if (_tmpAddress.getStateProvince() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpAddress.getStateProvince());
            }
            final Integer _tmp_4;
            if (_tmpAddress.getResidential() == null) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _tmpAddress.getResidential() ? 1 : 0;
            }
            if (_tmp_4 == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindLong(14, _tmp_4);
            }
            if (_tmpAddress.getCountryCode() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, _tmpAddress.getCountryCode());
            }
          } else {
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
          }
          final Location _tmpLocation = _tmpDestination.getLocation();
          if (_tmpLocation != null) {
            stmt.bindDouble(16, _tmpLocation.getLat());
            stmt.bindDouble(17, _tmpLocation.getLng());
          } else {
            stmt.bindNull(16);
            stmt.bindNull(17);
          }
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        final StoreDetails _tmpStoreDetails = value.getStoreDetails();
        if (_tmpStoreDetails != null) {
          if (_tmpStoreDetails.getLocationId() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpStoreDetails.getLocationId());
          }
          if (_tmpStoreDetails.getBanner() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpStoreDetails.getBanner());
          }
          if (_tmpStoreDetails.getBrand() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpStoreDetails.getBrand());
          }
          if (_tmpStoreDetails.getDivisionNumber() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpStoreDetails.getDivisionNumber());
          }
          if (_tmpStoreDetails.getStoreNumber() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpStoreDetails.getStoreNumber());
          }
          if (_tmpStoreDetails.getVanityName() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpStoreDetails.getVanityName());
          }
          final Address _tmpAddress_1 = _tmpStoreDetails.getAddress();
          if (_tmpAddress_1 != null) {
            final String _tmp_5;
            _tmp_5 = ModalityRoomConverters.stringArrayToString(_tmpAddress_1.getAddressLines());
            if (_tmp_5 == null) {
              stmt.bindNull(24);
            } else {
              stmt.bindString(24, _tmp_5);
            }
            if (_tmpAddress_1.getCityTown() == null) {
              stmt.bindNull(25);
            } else {
              stmt.bindString(25, _tmpAddress_1.getCityTown());
            }
            if (_tmpAddress_1.getName() == null) {
              stmt.bindNull(26);
            } else {
              stmt.bindString(26, _tmpAddress_1.getName());
            }
            if (_tmpAddress_1.getPostalCode() == null) {
              stmt.bindNull(27);
            } else {
              stmt.bindString(27, _tmpAddress_1.getPostalCode());
            }
            if (_tmpAddress_1.getStateProvince() == null) {
              stmt.bindNull(28);
            } else {
              stmt.bindString(28, _tmpAddress_1.getStateProvince());
            }
            final Integer _tmp_6;
            if (_tmpAddress_1.getResidential() == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmpAddress_1.getResidential() ? 1 : 0;
            }
            if (_tmp_6 == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindLong(29, _tmp_6);
            }
            if (_tmpAddress_1.getCountryCode() == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindString(30, _tmpAddress_1.getCountryCode());
            }
          } else {
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        if (value.getId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This deletes every row with no WHERE clause. It also triggers invalidation of the
        // `modality` table for observers such as getActiveModality.
        final String _query = "DELETE FROM modality";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<Modality> items) {
    // All items are inserted in one transaction. If any single insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An empty
    // list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfModality.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Modality modality) {
    // The delete matches on id only, so the other fields of the given Modality are ignored. A
    // Modality whose id is null binds NULL, and `id = NULL` matches no row.
    __db.beginTransaction();
    try {
      __deletionAdapterOfModality.handle(modality);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateModality(final Modality item) {
    // Without setTransactionSuccessful, endTransaction rolls back. A failure from the update
    // adapter therefore leaves the table unchanged.
    __db.beginTransaction();
    try {
      __updateAdapterOfModality.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAndInsertAll(final List<Modality> items) {
    __db.beginTransaction();
    try {
      // The default interface logic runs inside one transaction. The deleteAll and insertAll calls
      // it makes join this outer transaction, so readers and the invalidation tracker see either
      // the old set or the new one. They never see an emptied table in between. Any exception
      // rolls back both the delete and the insert.
      ModalityDao.DefaultImpls.deleteAndInsertAll(ModalityDao_Impl.this, items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction begins. It is released only after
    // endTransaction, so the same compiled statement is never handed to another caller while this
    // delete is still in flight.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens in the finally block, so a failing delete still returns the statement to
      // the shared pool.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Modality getPrimaryModalityForType(final ModalityType modalityType) {
    // If several rows are marked primary for the same type, LIMIT 1 returns one of them. No ORDER
    // BY is given, so which row wins is not defined. When no row matches, the method returns null
    // instead of throwing.
    final String _sql = "SELECT * FROM modality WHERE is_primary_modality = 1 AND modality_type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = ModalityRoomConverters.modalityTypeToString(modalityType);
    // If the converter yields null, the parameter is bound as SQL NULL. In SQL, `modality_type =
    // NULL` is never true, so the query then matches no row and the method returns null.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, not by position. A schema missing any of these names makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfModalityType = _cursor.getColumnIndexOrThrow("modality_type");
      final int _cursorIndexOfFallbackFulfillment = _cursor.getColumnIndexOrThrow("fallback_fulfillment");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfIsPrimaryModality = _cursor.getColumnIndexOrThrow("is_primary_modality");
      final int _cursorIndexOfIsActiveModality = _cursor.getColumnIndexOrThrow("is_active_modality");
      final int _cursorIndexOfLocationId = _cursor.getColumnIndexOrThrow("location_id");
      final int _cursorIndexOfAddressLines = _cursor.getColumnIndexOrThrow("destination_address_address_lines");
      final int _cursorIndexOfCityTown = _cursor.getColumnIndexOrThrow("destination_address_city_town");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("destination_address_name");
      final int _cursorIndexOfPostalCode = _cursor.getColumnIndexOrThrow("destination_address_postal_code");
      final int _cursorIndexOfStateProvince = _cursor.getColumnIndexOrThrow("destination_address_state_province");
      final int _cursorIndexOfResidential = _cursor.getColumnIndexOrThrow("destination_address_residential");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("destination_address_country_Code");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfLocationId_1 = _cursor.getColumnIndexOrThrow("locationId");
      final int _cursorIndexOfBanner = _cursor.getColumnIndexOrThrow("banner");
      final int _cursorIndexOfBrand = _cursor.getColumnIndexOrThrow("brand");
      final int _cursorIndexOfDivisionNumber = _cursor.getColumnIndexOrThrow("division_number");
      final int _cursorIndexOfStoreNumber = _cursor.getColumnIndexOrThrow("store_number");
      final int _cursorIndexOfVanityName = _cursor.getColumnIndexOrThrow("vanity_name");
      final int _cursorIndexOfAddressLines_1 = _cursor.getColumnIndexOrThrow("store_detail_addressaddress_lines");
      final int _cursorIndexOfCityTown_1 = _cursor.getColumnIndexOrThrow("store_detail_addresscity_town");
      final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("store_detail_addressname");
      final int _cursorIndexOfPostalCode_1 = _cursor.getColumnIndexOrThrow("store_detail_addresspostal_code");
      final int _cursorIndexOfStateProvince_1 = _cursor.getColumnIndexOrThrow("store_detail_addressstate_province");
      final int _cursorIndexOfResidential_1 = _cursor.getColumnIndexOrThrow("store_detail_addressresidential");
      final int _cursorIndexOfCountryCode_1 = _cursor.getColumnIndexOrThrow("store_detail_addresscountry_Code");
      final Modality _result;
      // moveToFirst is false for an empty result, which gives the null return below. Only the
      // first row is ever read.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final ModalityType _tmpModalityType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfModalityType);
        // The stored text is turned back into a ModalityType by the converter. The type written at
        // bind time must therefore be readable by stringToModalityType, or the field comes back as
        // whatever the converter returns for unknown text.
        _tmpModalityType = ModalityRoomConverters.stringToModalityType(_tmp_1);
        final String _tmpFallbackFulfillment;
        _tmpFallbackFulfillment = _cursor.getString(_cursorIndexOfFallbackFulfillment);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final boolean _tmpIsPrimaryModality;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrimaryModality);
        // Booleans are stored as integers. Any non-zero value reads back as true, and the write
        // side only ever stores 1 or 0.
        _tmpIsPrimaryModality = _tmp_2 != 0;
        final boolean _tmpIsActiveModality;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsActiveModality);
        _tmpIsActiveModality = _tmp_3 != 0;
        final Destination _tmpDestination;
        // An all-NULL Destination column group is read back as a null Destination. The round trip
        // is lossy: a Destination whose location id, address and location were all null is written
        // as ten NULLs and comes back as null, not as an empty Destination. The same rule applies
        // to StoreDetails and to each nested Address below.
        if (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
          _tmpDestination = null;
        } else {
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          final Address _tmpAddress;
          // An Address is rebuilt only when at least one of its seven columns is non-NULL. The
          // Destination can still be non-null here when only location_id or lat/lng carry values,
          // and it is then built with a null Address.
          if (_cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode)) {
            _tmpAddress = null;
          } else {
            final List<String> _tmpAddressLines;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfAddressLines);
            // This inverts stringArrayToString from the write side. If the column is NULL while
            // other Address columns are set, the converter receives null here.
            _tmpAddressLines = ModalityRoomConverters.stringToStringArray(_tmp_4);
            final String _tmpCityTown;
            _tmpCityTown = _cursor.getString(_cursorIndexOfCityTown);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPostalCode;
            _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            final String _tmpStateProvince;
            _tmpStateProvince = _cursor.getString(_cursorIndexOfStateProvince);
            final Boolean _tmpResidential;
            final Integer _tmp_5;
            // Residential is stored as a tri-state column: NULL means unknown, 0 is false, and any
            // other integer is true. Reading it through isNull first keeps the unknown state.
            // Reading it straight into an int would turn it into false.
            if (_cursor.isNull(_cursorIndexOfResidential)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfResidential);
            }
            if (_tmp_5 == null) {
              _tmpResidential = null;
            } else {
              _tmpResidential = _tmp_5 != 0;
            }
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _tmpAddress = new Address(_tmpAddressLines,_tmpCityTown,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpResidential,_tmpCountryCode);
          }
          final Location _tmpLocation;
          // A Location is rebuilt when either lat or lng is non-NULL. The write side always binds
          // both or neither, so rows written by this class never have just one set.
          if ((_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
            _tmpLocation = null;
          } else {
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _tmpLocation = new Location(_tmpLat,_tmpLng);
          }
          _tmpDestination = new Destination(_tmpLocationId,_tmpAddress,_tmpLocation);
        }
        final StoreDetails _tmpStoreDetails;
        // StoreDetails is null only when all thirteen of its columns are NULL, meaning its own six
        // fields plus its seven Address columns. A single non-NULL value in any of them produces a
        // StoreDetails, possibly with a null Address.
        if (_cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfBanner) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfDivisionNumber) && _cursor.isNull(_cursorIndexOfStoreNumber) && _cursor.isNull(_cursorIndexOfVanityName) && _cursor.isNull(_cursorIndexOfAddressLines_1) && _cursor.isNull(_cursorIndexOfCityTown_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfStateProvince_1) && _cursor.isNull(_cursorIndexOfResidential_1) && _cursor.isNull(_cursorIndexOfCountryCode_1)) {
          _tmpStoreDetails = null;
        } else {
          final String _tmpLocationId_1;
          _tmpLocationId_1 = _cursor.getString(_cursorIndexOfLocationId_1);
          final String _tmpBanner;
          _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
          final String _tmpBrand;
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
          final String _tmpDivisionNumber;
          _tmpDivisionNumber = _cursor.getString(_cursorIndexOfDivisionNumber);
          final String _tmpStoreNumber;
          _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
          final String _tmpVanityName;
          _tmpVanityName = _cursor.getString(_cursorIndexOfVanityName);
          final Address _tmpAddress_1;
          if (_cursor.isNull(_cursorIndexOfAddressLines_1) && _cursor.isNull(_cursorIndexOfCityTown_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfStateProvince_1) && _cursor.isNull(_cursorIndexOfResidential_1) && _cursor.isNull(_cursorIndexOfCountryCode_1)) {
            _tmpAddress_1 = null;
          } else {
            final List<String> _tmpAddressLines_1;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfAddressLines_1);
            _tmpAddressLines_1 = ModalityRoomConverters.stringToStringArray(_tmp_6);
            final String _tmpCityTown_1;
            _tmpCityTown_1 = _cursor.getString(_cursorIndexOfCityTown_1);
            final String _tmpName_1;
            _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
            final String _tmpPostalCode_1;
            _tmpPostalCode_1 = _cursor.getString(_cursorIndexOfPostalCode_1);
            final String _tmpStateProvince_1;
            _tmpStateProvince_1 = _cursor.getString(_cursorIndexOfStateProvince_1);
            final Boolean _tmpResidential_1;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfResidential_1)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfResidential_1);
            }
            if (_tmp_7 == null) {
              _tmpResidential_1 = null;
            } else {
              _tmpResidential_1 = _tmp_7 != 0;
            }
            final String _tmpCountryCode_1;
            _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
            _tmpAddress_1 = new Address(_tmpAddressLines_1,_tmpCityTown_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpResidential_1,_tmpCountryCode_1);
          }
          _tmpStoreDetails = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress_1,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName);
        }
        // The argument order here follows the Modality constructor, not the column order.
        // Destination comes before fallback fulfillment, and StoreDetails before the two flags.
        _result = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpDistance,_tmpStoreDetails,_tmpIsPrimaryModality,_tmpIsActiveModality);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the one-shot statement are released in finally, so they are freed even when
      // reading or converting a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Modality> getActiveModality() {
    // The same rule applies here: at most one row comes back. If more than one row is flagged
    // active, the row returned is not defined because there is no ORDER BY. The LiveData emits
    // null while no row is active.
    final String _sql = "SELECT * FROM modality WHERE is_active_modality = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // One RoomSQLiteQuery is acquired once and reused for every recompute. This works because the
    // query has no bound arguments. The statement is released only when this object is finalized,
    // not after each query.
    return new ComputableLiveData<Modality>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Modality compute() {
        // The observer is created on the first compute, which runs on the query executor. It is
        // kept in a field because the tracker holds it only weakly. If the field were a local
        // variable, the observer could be garbage-collected and updates would silently stop.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("modality") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to the `modality` table, from any DAO method, marks the data stale. This
              // makes compute run again and push a fresh result to the LiveData.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
          final int _cursorIndexOfModalityType = _cursor.getColumnIndexOrThrow("modality_type");
          final int _cursorIndexOfFallbackFulfillment = _cursor.getColumnIndexOrThrow("fallback_fulfillment");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfIsPrimaryModality = _cursor.getColumnIndexOrThrow("is_primary_modality");
          final int _cursorIndexOfIsActiveModality = _cursor.getColumnIndexOrThrow("is_active_modality");
          final int _cursorIndexOfLocationId = _cursor.getColumnIndexOrThrow("location_id");
          final int _cursorIndexOfAddressLines = _cursor.getColumnIndexOrThrow("destination_address_address_lines");
          final int _cursorIndexOfCityTown = _cursor.getColumnIndexOrThrow("destination_address_city_town");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("destination_address_name");
          final int _cursorIndexOfPostalCode = _cursor.getColumnIndexOrThrow("destination_address_postal_code");
          final int _cursorIndexOfStateProvince = _cursor.getColumnIndexOrThrow("destination_address_state_province");
          final int _cursorIndexOfResidential = _cursor.getColumnIndexOrThrow("destination_address_residential");
          final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("destination_address_country_Code");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
          final int _cursorIndexOfLocationId_1 = _cursor.getColumnIndexOrThrow("locationId");
          final int _cursorIndexOfBanner = _cursor.getColumnIndexOrThrow("banner");
          final int _cursorIndexOfBrand = _cursor.getColumnIndexOrThrow("brand");
          final int _cursorIndexOfDivisionNumber = _cursor.getColumnIndexOrThrow("division_number");
          final int _cursorIndexOfStoreNumber = _cursor.getColumnIndexOrThrow("store_number");
          final int _cursorIndexOfVanityName = _cursor.getColumnIndexOrThrow("vanity_name");
          final int _cursorIndexOfAddressLines_1 = _cursor.getColumnIndexOrThrow("store_detail_addressaddress_lines");
          final int _cursorIndexOfCityTown_1 = _cursor.getColumnIndexOrThrow("store_detail_addresscity_town");
          final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("store_detail_addressname");
          final int _cursorIndexOfPostalCode_1 = _cursor.getColumnIndexOrThrow("store_detail_addresspostal_code");
          final int _cursorIndexOfStateProvince_1 = _cursor.getColumnIndexOrThrow("store_detail_addressstate_province");
          final int _cursorIndexOfResidential_1 = _cursor.getColumnIndexOrThrow("store_detail_addressresidential");
          final int _cursorIndexOfCountryCode_1 = _cursor.getColumnIndexOrThrow("store_detail_addresscountry_Code");
          final Modality _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            final ModalityType _tmpModalityType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfModalityType);
            _tmpModalityType = ModalityRoomConverters.stringToModalityType(_tmp);
            final String _tmpFallbackFulfillment;
            _tmpFallbackFulfillment = _cursor.getString(_cursorIndexOfFallbackFulfillment);
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final boolean _tmpIsPrimaryModality;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrimaryModality);
            _tmpIsPrimaryModality = _tmp_1 != 0;
            final boolean _tmpIsActiveModality;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsActiveModality);
            _tmpIsActiveModality = _tmp_2 != 0;
            final Destination _tmpDestination;
            if (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
              _tmpDestination = null;
            } else {
              final String _tmpLocationId;
              _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
              final Address _tmpAddress;
              if (_cursor.isNull(_cursorIndexOfAddressLines) && _cursor.isNull(_cursorIndexOfCityTown) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfStateProvince) && _cursor.isNull(_cursorIndexOfResidential) && _cursor.isNull(_cursorIndexOfCountryCode)) {
                _tmpAddress = null;
              } else {
                final List<String> _tmpAddressLines;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfAddressLines);
                _tmpAddressLines = ModalityRoomConverters.stringToStringArray(_tmp_3);
                final String _tmpCityTown;
                _tmpCityTown = _cursor.getString(_cursorIndexOfCityTown);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpPostalCode;
                _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
                final String _tmpStateProvince;
                _tmpStateProvince = _cursor.getString(_cursorIndexOfStateProvince);
                final Boolean _tmpResidential;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfResidential)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfResidential);
                }
                if (_tmp_4 == null) {
                  _tmpResidential = null;
                } else {
                  _tmpResidential = _tmp_4 != 0;
                }
                final String _tmpCountryCode;
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                _tmpAddress = new Address(_tmpAddressLines,_tmpCityTown,_tmpName,_tmpPostalCode,_tmpStateProvince,_tmpResidential,_tmpCountryCode);
              }
              final Location _tmpLocation;
              if ((_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng))) {
                _tmpLocation = null;
              } else {
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLng;
                _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                _tmpLocation = new Location(_tmpLat,_tmpLng);
              }
              _tmpDestination = new Destination(_tmpLocationId,_tmpAddress,_tmpLocation);
            }
            final StoreDetails _tmpStoreDetails;
            if (_cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfBanner) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfDivisionNumber) && _cursor.isNull(_cursorIndexOfStoreNumber) && _cursor.isNull(_cursorIndexOfVanityName) && _cursor.isNull(_cursorIndexOfAddressLines_1) && _cursor.isNull(_cursorIndexOfCityTown_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfStateProvince_1) && _cursor.isNull(_cursorIndexOfResidential_1) && _cursor.isNull(_cursorIndexOfCountryCode_1)) {
              _tmpStoreDetails = null;
            } else {
              final String _tmpLocationId_1;
              _tmpLocationId_1 = _cursor.getString(_cursorIndexOfLocationId_1);
              final String _tmpBanner;
              _tmpBanner = _cursor.getString(_cursorIndexOfBanner);
              final String _tmpBrand;
              _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
              final String _tmpDivisionNumber;
              _tmpDivisionNumber = _cursor.getString(_cursorIndexOfDivisionNumber);
              final String _tmpStoreNumber;
              _tmpStoreNumber = _cursor.getString(_cursorIndexOfStoreNumber);
              final String _tmpVanityName;
              _tmpVanityName = _cursor.getString(_cursorIndexOfVanityName);
              final Address _tmpAddress_1;
              if (_cursor.isNull(_cursorIndexOfAddressLines_1) && _cursor.isNull(_cursorIndexOfCityTown_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPostalCode_1) && _cursor.isNull(_cursorIndexOfStateProvince_1) && _cursor.isNull(_cursorIndexOfResidential_1) && _cursor.isNull(_cursorIndexOfCountryCode_1)) {
                _tmpAddress_1 = null;
              } else {
                final List<String> _tmpAddressLines_1;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfAddressLines_1);
                _tmpAddressLines_1 = ModalityRoomConverters.stringToStringArray(_tmp_5);
                final String _tmpCityTown_1;
                _tmpCityTown_1 = _cursor.getString(_cursorIndexOfCityTown_1);
                final String _tmpName_1;
                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                final String _tmpPostalCode_1;
                _tmpPostalCode_1 = _cursor.getString(_cursorIndexOfPostalCode_1);
                final String _tmpStateProvince_1;
                _tmpStateProvince_1 = _cursor.getString(_cursorIndexOfStateProvince_1);
                final Boolean _tmpResidential_1;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfResidential_1)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfResidential_1);
                }
                if (_tmp_6 == null) {
                  _tmpResidential_1 = null;
                } else {
                  _tmpResidential_1 = _tmp_6 != 0;
                }
                final String _tmpCountryCode_1;
                _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
                _tmpAddress_1 = new Address(_tmpAddressLines_1,_tmpCityTown_1,_tmpName_1,_tmpPostalCode_1,_tmpStateProvince_1,_tmpResidential_1,_tmpCountryCode_1);
              }
              _tmpStoreDetails = new StoreDetails(_tmpLocationId_1,_tmpBanner,_tmpBrand,_tmpAddress_1,_tmpDivisionNumber,_tmpStoreNumber,_tmpVanityName);
            }
            _result = new Modality(_tmpId,_tmpCreatedDate,_tmpModalityType,_tmpDestination,_tmpFallbackFulfillment,_tmpDistance,_tmpStoreDetails,_tmpIsPrimaryModality,_tmpIsActiveModality);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays alive for the next recompute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement is returned to the pool here and nowhere else. Each compute closes
        // only its cursor, never the statement, so the statement stays usable for later
        // invalidations.
        _statement.release();
      }
    }.getLiveData();
  }
}
