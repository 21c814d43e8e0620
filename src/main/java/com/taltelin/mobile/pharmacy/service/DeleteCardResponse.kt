package com.taltelin.mobile.pharmacy.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * error defaults to null and is only set when the service reports one; statusCode carries the
 * numeric result.
 */
data class DeleteCardResponse(
        @Expose
        @SerializedName("status")
        val status: String,
        @Expose
        @SerializedName("data")
        val data: DeleteCardData,
        @Expose
        @SerializedName("error")
        val error: String? = null,
        @Expose
        @SerializedName("statusCode")
        val statusCode: Int
)
