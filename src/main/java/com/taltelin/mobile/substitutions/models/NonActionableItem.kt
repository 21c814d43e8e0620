package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Gson can leave out missing keys. Only orderedUpc, orderedQuantity,
 * orderedItemDescription and subItems may be null; fulfilled falls back to 0.
 */
data class NonActionableItem(
    @SerializedName("orderedUpc")
    @Expose
    val orderedUpc: String? = null,
    @SerializedName("orderedQuantity")
    @Expose
    val orderedQuantity: Int? = null,
    @SerializedName("orderedItemDescription")
    @Expose
    val orderedItemDescription: String? = null,
    @SerializedName("subItems")
    @Expose
    val subItems: List<SubItem>? = null,
    @SerializedName("fulfilled")
    @Expose
    val fulfilled: Int = 0
)
