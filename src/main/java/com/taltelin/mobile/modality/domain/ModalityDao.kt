package com.taltelin.mobile.modality.domain

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

/**
 * The Data Access Object for interacting with the [Modality] room database
 */
@Dao
interface ModalityDao {

    /**
     * Insert the passed in modalities. Conflicts replace original data.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(modalities: List<Modality>)

    /**
     * Delete the passed in modality.
     */
    @Delete
    fun delete(modality: Modality)

    /**
     * Clear the database.
     */
    @Query("DELETE FROM modality")
    fun deleteAll()

    /**
     * Delete all modalities from the database and replace them with those passed in.
     */
    @Transaction
    fun deleteAndInsertAll(modalities: List<Modality>) {
        // Deleting first means modalities not in the new list do not survive; the transaction
        // keeps readers from seeing the empty table between the two calls.
        deleteAll()
        // Insert uses REPLACE, so duplicate keys within the list resolve to the last one rather
        // than failing.
        insertAll(modalities)
    }

    /**
     * Get the modality from the database that's marked as active.
     */
    @Query("SELECT * FROM modality WHERE is_active_modality = 1 LIMIT 1")
    fun getActiveModality(): LiveData<Modality>

    /**
     * Update a modality.
     */
    @Update
    fun updateModality(modality: Modality)

    /**
     * Retrieve the primary modality for the specified type.
     */
    @Query("SELECT * FROM modality WHERE is_primary_modality = 1 AND modality_type = :type LIMIT 1")
    fun getPrimaryModalityForType(type: ModalityType): Modality
}
