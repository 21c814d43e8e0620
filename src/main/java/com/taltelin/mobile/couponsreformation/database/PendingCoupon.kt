package com.taltelin.mobile.couponsreformation.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Coupon has been linked, but we haven't confirmed the linking with the back end.
 */
@Entity(tableName = "pending_coupon")
data class PendingCoupon(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    @ColumnInfo(name = "taltelin_id")
    val taltelinId: String
)
