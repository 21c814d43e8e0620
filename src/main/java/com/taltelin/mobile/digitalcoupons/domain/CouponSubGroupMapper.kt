package com.taltelin.mobile.digitalcoupons.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Links a coupon to a [FilterSubGroup] it is listed under, with whether the coupon is on the
 * card, so filters can count all coupons or the user's coupons.
 */
@Entity(
    tableName = "coupon_filter_sub_group",
    foreignKeys = [ForeignKey(
        entity = FilterSubGroup::class,
        parentColumns = ["id"],
        childColumns = ["sub_group_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [
        Index(value = ["sub_group_id"], name = "sub_group_id"),
        Index(value = ["sub_group_id", "coupon_id"], name = "sub_group_coupon_id", unique = true)
    ]
)
data class CouponSubGroupMapper(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0,
    @ColumnInfo(name = "coupon_id")
    var couponId: String = "",
    @ColumnInfo(name = "sub_group_id")
    var subGroupId: String = "",
    @ColumnInfo(name = "addedToCard")
    var addedToCard: Boolean = false
)
