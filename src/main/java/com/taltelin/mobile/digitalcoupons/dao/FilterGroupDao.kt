/*
 * Declares the Room operations on the filter_group table: a bulk insert that replaces rows on
 * conflict, a read of every row, and a delete of all rows.
 */
package com.taltelin.mobile.digitalcoupons.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.taltelin.mobile.digitalcoupons.domain.FilterGroup

/**
 * Data Access Object for [FilterGroup].
 */
@Dao
interface FilterGroupDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFilterGroups(filterGroups: List<FilterGroup>)

    @Query("SELECT * FROM filter_group")
    fun getFilterGroups(): List<FilterGroup>

    @Query("DELETE FROM filter_group")
    fun clear()
}
