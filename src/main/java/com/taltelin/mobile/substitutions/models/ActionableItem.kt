package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActionableItem(
    @Expose @SerializedName("orderedUpc")
    var orderedUpc: String? = null,

    @Expose @SerializedName("orderedItemDescription")
    var orderedItemDescription: String? = null,

    @Expose @SerializedName("orderedQuantity")
    var orderedQuantity: Int? = null,

    @Expose @SerializedName("subItems")
    var subItems: List<SubItem>? = null,

    @Expose @SerializedName("fulfilled")
    var fulfilled: Int = 0,

    // user selection state
    var isAccepted: Boolean = true
)
