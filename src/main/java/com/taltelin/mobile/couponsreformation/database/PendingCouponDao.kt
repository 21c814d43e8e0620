package com.taltelin.mobile.couponsreformation.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Data Access Object for [PendingCoupon].
 */
@Dao
interface PendingCouponDao {

    /**
     * Get all pending coupons.
     */
    @Query("SELECT * FROM pending_coupon")
    fun getPendingCouponsSync(): List<PendingCoupon>

    /**
     * Get all pending coupons.
     */
    @Query("SELECT * FROM pending_coupon")
    fun getPendingCoupons(): LiveData<List<PendingCoupon>>

    /**
     * Get the pending coupon with the given id.
     */
    @Query("SELECT * FROM pending_coupon where id = :id")
    fun getPendingCoupon(id: String): LiveData<PendingCoupon>

    /**
     * Add a single or more pending coupons.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addPendingCoupon(vararg pendingCoupon: PendingCoupon)

    /**
     * Delete a single or more pending coupons.
     */
    @Delete
    fun removePendingCoupon(vararg pendingCoupon: PendingCoupon)

    /**
     * Clear all pending coupons.
     */
    @Query("DELETE FROM pending_coupon")
    fun clear()
}
