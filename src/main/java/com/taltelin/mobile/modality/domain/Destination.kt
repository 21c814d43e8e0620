package com.taltelin.mobile.modality.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.taltelin.mobile.addressdomain.Location

/**
 * Where a modality takes the shopper's order: a store (by location id), an address, or a point.
 */
data class Destination(
    @ColumnInfo(name = "location_id")
    val locationId: String?,
    @Embedded(prefix = "destination_address_")
    val address: Address?,
    @Embedded
    val location: Location?
)
