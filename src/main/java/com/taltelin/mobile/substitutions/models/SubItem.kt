package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * substitutedQuantity is non-null and defaults to 0. isAccepted defaults to null, which keeps an
 * unanswered substitution apart from an explicit false.
 */
data class SubItem(
    @SerializedName("subupc")
    @Expose
    var subupc: String? = null,
    @SerializedName("substitutedQuantity")
    @Expose
    var substitutedQuantity: Int = 0,
    @SerializedName("subMultiple")
    @Expose
    var subMultiple: Boolean? = false,
    @SerializedName("outOfStock")
    @Expose
    var outOfStock: Int? = null,
    @SerializedName("isAccepted")
    @Expose
    var isAccepted: Boolean? = null
)
