package com.taltelin.mobile.circular.repo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.circular.model.WeeklyAdItem

/**
 * [WeeklyAd] and [WeeklyAdItem] Database Access Object.
 */
@Dao
abstract class WeeklyAdsDao {
    /**
     * Insert [WeeklyAd]'s.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertWeeklyAds(weeklyAds: List<WeeklyAd>)

    /**
     * Insert [WeeklyAdItem]s.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertWeeklyAdItems(weeklyAds: List<WeeklyAdItem>)

    /**
     * Get the [WeeklyAd]'s for the given parameters.
     *
     * @param banner bannerId for a location.
     * @param divisionNumber division number set by [banner].
     * @param storeNumber store number in [banner].
     * @param currentTime the current time in milliseconds.
     */
    @Query("SELECT * FROM weekly_ad WHERE storeNumber = :storeNumber AND divisionNumber = :divisionNumber AND flyerBanner = :banner AND :currentTime < endDate;")
    abstract fun getWeeklyAds(
        banner: String,
        divisionNumber: String,
        storeNumber: String,
        currentTime: Long
    ): List<WeeklyAd>

    /**
     * Get the primary [WeeklyAd].
     *
     * @param storeNumber store number.
     * @param divisionNumber division number.
     * @param primaryCircular whether or not this is the primary weekly ad.
     *
     * @return the primary [WeeklyAd] for the given parameters.
     */
    @Query("SELECT * FROM weekly_ad WHERE storeNumber = :storeNumber AND divisionNumber = :divisionNumber AND primaryCircular = :primaryCircular;")
    abstract fun getPrimaryWeeklyAd(
        storeNumber: String,
        divisionNumber: String,
        primaryCircular: Boolean
    ): WeeklyAd?

    /**
     * Get the [WeeklyAdItem]'s for the given parameters.
     *
     * @param divisionNumber division number.
     * @param storeNumber store number.
     * @param currentTime the current time in milliseconds.
     * @param circularId the circular id.
     */
    @Query("SELECT * FROM weekly_ad_item WHERE storeNumber = :storeNumber AND divisionNumber = :divisionNumber AND :currentTime < endDate AND circularId = :circularId;")
    abstract fun getWeeklyAdItems(
        divisionNumber: String,
        storeNumber: String,
        currentTime: Long,
        circularId: Long
    ): List<WeeklyAdItem>

    /**
     * Get the [WeeklyAdItem] for the given parameters.
     *
     * @param id circular item id.
     * @param divisionNumber division number.
     * @param storeNumber store number.
     */
    @Query("SELECT * FROM weekly_ad_item WHERE circularItemId = :id AND storeNumber = :storeNumber AND divisionNumber = :divisionNumber")
    abstract fun getWeeklyAdItemById(id: Long, divisionNumber: String, storeNumber: String): WeeklyAdItem

    /**
     * Delete [WeeklyAd]'s after the given day duration.
     *
     * @param epochDay the day in epoch days to delete data after.
     */
    @Query("DELETE FROM weekly_ad WHERE :epochDay > endDate;")
    abstract fun deleteExpiredAfter(epochDay: Long)

    /**
     * Delete [WeeklyAdItem]'s after the given day duration.
     *
     * @param epochDay the day in epoch days to delete data after.
     *
     * @return weekly ad items deleted.
     */
    @Query("DELETE FROM weekly_ad_item WHERE :epochDay > endDate;")
    abstract fun deleteWeeklyAdItemsExpiredAfter(epochDay: Long): Int
}
