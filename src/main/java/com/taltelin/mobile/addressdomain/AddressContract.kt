package com.taltelin.mobile.addressdomain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * this class represents the contract object used to represent an Address
 */
data class AddressContract(
    @SerializedName("addressLines")
    @Expose
    val addressLines: List<String>,
    @SerializedName("cityTown")
    @Expose
    val cityTown: String,
    @SerializedName("postalCode")
    @Expose
    val postalCode: String,
    @SerializedName("stateProvince")
    @Expose
    val stateProvince: String,
    @SerializedName("countryCode")
    @Expose
    val countryCode: String,
    @SerializedName("name")
    @Expose
    val name: String? = null,
    @SerializedName("residential")
    @Expose
    val residential: Boolean? = null
) {
    /**
     * addressLines must hold at least one entry or this throws. Line 2 appears only when requested
     * and present, e.g. ["1 Main St", "Apt 4"] with withLine2 gives "1 Main St\nApt 4\nCity, ST
     * 12345".
     */
    fun displayString(withLine2: Boolean = false) = if (withLine2 && addressLines.size > 1) {
        "${addressLines[0]}\n${addressLines[1]}\n" +
                "$cityTown, $stateProvince $postalCode"
    } else {
        "${addressLines[0]}\n" +
                "$cityTown, $stateProvince $postalCode"
    }
}
