package com.taltelin.mobile.digitalcoupons.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One filter of a [FilterGroup] (for example "Dairy"), with the ids of the coupons it holds as
 * the coupon web service sends them.
 */
@Entity(
    tableName = "filter_sub_group",
    foreignKeys = [ForeignKey(
        entity = FilterGroup::class,
        parentColumns = ["id"],
        childColumns = ["filter_group_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("filter_group_id")]
)
data class FilterSubGroup(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String = "",
    @ColumnInfo(name = "name")
    var name: String = "",
    @ColumnInfo(name = "color")
    var color: String? = null,
    @ColumnInfo(name = "clicklist_only")
    var clicklistOnly: Boolean = false,
    @ColumnInfo(name = "filter_group_id")
    var filterGroupId: String = ""
) : Serializable {

    /**
     * The ids of the coupons of this filter, as the service sends them.
     */
    @Ignore
    var couponIds: List<String>? = null

    /**
     * The number of coupons of this filter, counted from coupon_filter_sub_group.
     */
    @Ignore
    var couponCount: Int = 0
}
