/*
 * Declares the Room operations on the filter_sub_group table: a replacing bulk insert, the
 * sub-groups of one filter group, an observable id lookup by name, and a delete of all rows.
 */
package com.taltelin.mobile.digitalcoupons.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.taltelin.mobile.digitalcoupons.domain.FilterSubGroup

/**
 * Data Access Object for [FilterSubGroup].
 */
@Dao
interface FilterSubGroupDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFilterSubGroups(filterSubGroups: List<FilterSubGroup>)

    @Query("SELECT * FROM filter_sub_group WHERE filter_group_id = :filterGroupId")
    fun getFilterSubGroups(filterGroupId: String): List<FilterSubGroup>

    /**
     * Emits null when no row has the name, and updates after changes to the table.
     */
    @Query("SELECT id FROM filter_sub_group WHERE name = :name LIMIT 1")
    fun getFilterSubGroupId(name: String): LiveData<String>

    @Query("DELETE FROM filter_sub_group")
    fun clear()
}
