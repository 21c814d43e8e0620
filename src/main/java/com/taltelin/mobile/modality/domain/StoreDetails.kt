package com.taltelin.mobile.modality.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded

/**
 * The store that serves a modality.
 */
data class StoreDetails(
    @ColumnInfo(name = "locationId")
    val locationId: String?,
    @ColumnInfo(name = "banner")
    val banner: String?,
    @ColumnInfo(name = "brand")
    val brand: String?,
    @Embedded(prefix = "store_detail_address")
    val address: Address?,
    @ColumnInfo(name = "division_number")
    val divisionNumber: String?,
    @ColumnInfo(name = "store_number")
    val storeNumber: String?,
    @ColumnInfo(name = "vanity_name")
    val vanityName: String?
)
