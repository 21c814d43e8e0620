package com.taltelin.mobile.modality.domain.contract

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.addressdomain.Location

/**
 * One modality in the modality preferences response.
 */
data class ModalityContract(
    @Expose
    @SerializedName("id")
    val id: String?,
    @Expose
    @SerializedName("createdDate")
    val createdDate: Long?,
    @Expose
    @SerializedName("type")
    val type: String?,
    @Expose
    @SerializedName("destination")
    val destination: DestinationContract?,
    @Expose
    @SerializedName("fallbackFulfillment")
    val fallbackFulfillment: String?,
    @Expose
    @SerializedName("distance")
    val distance: Double?,
    @Expose
    @SerializedName("storeDetails")
    val storeDetails: StoreDetailsContract?,
    @Expose
    @SerializedName("isPrimary")
    val isPrimary: Boolean?,
    @Expose
    @SerializedName("isActive")
    val isActive: Boolean?
)

/**
 * Where a modality in the response takes the order.
 */
data class DestinationContract(
    @Expose
    @SerializedName("locationId")
    val locationId: String?,
    @Expose
    @SerializedName("address")
    val address: AddressContract?,
    @Expose
    @SerializedName("location")
    val location: Location?
)
