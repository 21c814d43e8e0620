package com.taltelin.mobile.modality.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A way the shopper can shop (see [ModalityType]), where, and whether it is the one in use: one
 * row of the modality table.
 */
@Entity(tableName = "modality")
data class Modality(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "created_date")
    val createdDate: Long,
    @ColumnInfo(name = "modality_type")
    val modalityType: ModalityType,
    @Embedded
    val destination: Destination?,
    @ColumnInfo(name = "fallback_fulfillment")
    val fallbackFulfillment: String,
    @ColumnInfo(name = "distance")
    val distance: Double,
    @Embedded
    val storeDetails: StoreDetails?,
    @ColumnInfo(name = "is_primary_modality")
    val isPrimaryModality: Boolean,
    @ColumnInfo(name = "is_active_modality")
    val isActiveModality: Boolean
)
