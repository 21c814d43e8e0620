package com.taltelin.mobile.digitalcoupons.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A group of coupon filters (for example "Departments") as the coupon web service sends it, with
 * its sub groups; stored in the coupon database without them.
 */
@Entity(tableName = "filter_group")
data class FilterGroup(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String = "",
    @ColumnInfo(name = "name")
    var name: String = ""
) : Serializable {

    /**
     * The sub groups of this group; read from the service, or joined from filter_sub_group.
     */
    @Ignore
    var subCategories: List<FilterSubGroup> = emptyList()
}
