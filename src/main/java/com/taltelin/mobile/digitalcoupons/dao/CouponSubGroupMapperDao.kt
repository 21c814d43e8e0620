/*
 * Declares Room queries over coupon_filter_sub_group, which links coupon ids to sub group ids with
 * an addedToCard flag. The queries cover a bulk insert, lookups and counts by sub group, flag
 * updates by coupon, and a full clear.
 */
package com.taltelin.mobile.digitalcoupons.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.taltelin.mobile.digitalcoupons.domain.CouponSubGroupMapper

/**
 * Data Access Object for [CouponSubGroupMapper].
 */
@Dao
interface CouponSubGroupMapperDao {

    /**
     * A row whose key conflicts with a stored one replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCouponSubGroupMappers(mappers: List<CouponSubGroupMapper>)

    @Query("SELECT DISTINCT coupon_id FROM coupon_filter_sub_group WHERE sub_group_id IN (:subGroupIds)")
    fun getCouponIds(subGroupIds: List<String>): List<String>

    @Query("SELECT COUNT(*) FROM coupon_filter_sub_group WHERE sub_group_id = :subGroupId")
    fun getCouponCount(subGroupId: String): Int

    @Query("SELECT COUNT(*) FROM coupon_filter_sub_group WHERE sub_group_id = :subGroupId AND addedToCard = 1")
    fun getAddedCouponCount(subGroupId: String): Int

    /**
     * Updates every row for the coupon, in whichever sub groups it sits.
     */
    @Query("UPDATE coupon_filter_sub_group SET addedToCard = :addedToCard WHERE coupon_id = :couponId")
    fun updateAddedToCard(couponId: String, addedToCard: Boolean)

    @Query("DELETE FROM coupon_filter_sub_group")
    fun clear()
}
