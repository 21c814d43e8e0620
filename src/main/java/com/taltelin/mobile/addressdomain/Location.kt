package com.taltelin.mobile.addressdomain

import com.google.gson.annotations.Expose

data class Location(
    @Expose val lat: Double,
    @Expose val lng: Double
)
