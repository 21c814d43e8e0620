package com.taltelin.mobile.modality.domain

import androidx.room.ColumnInfo

/**
 * A postal address of a modality's destination or store.
 */
data class Address(
    @ColumnInfo(name = "address_lines")
    val addressLines: List<String>?,
    @ColumnInfo(name = "city_town")
    val cityTown: String?,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "postal_code")
    val postalCode: String?,
    @ColumnInfo(name = "state_province")
    val stateProvince: String?,
    @ColumnInfo(name = "residential")
    val residential: Boolean?,
    @ColumnInfo(name = "country_Code")
    val countryCode: String?
)
