package com.taltelin.mobile.checkout.create_order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.util.app.RelevantEntity

/**
 * User-facing information returned for a create order problem.
 */
data class UserInfo(
        @SerializedName("problemArea")
        @Expose
        val problemArea: String? = null,
        @SerializedName("code")
        @Expose
        val code: String? = null,
        @SerializedName("title")
        @Expose
        val title: String? = null,
        @SerializedName("message")
        @Expose
        val message: String? = null,
        @SerializedName("relevantEntities")
        @Expose
        var relevantEntities: ArrayList<RelevantEntity>? = null
)
