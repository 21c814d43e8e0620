package com.taltelin.mobile.modality.domain.contract

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.addressdomain.AddressContractHolder

/**
 * Class which represents the store details in the Modality response
 */
data class StoreDetailsContract(

        @Expose
        @SerializedName("banner")
        val banner: String,

        @Expose
        @SerializedName("brand")
        val brand: String,

        @Expose
        @SerializedName("address")
        val address: AddressContractHolder,

        @Expose
        @SerializedName("divisionNumber")
        val divisionNumber: String,

        @Expose
        @SerializedName("locationId")
        val locationId: String,

        @Expose
        @SerializedName("storeNumber")
        val storeNumber: String,

        @Expose
        @SerializedName("vanityName")
        val vanityName: String
)
