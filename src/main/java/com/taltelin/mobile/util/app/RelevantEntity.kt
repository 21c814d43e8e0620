package com.taltelin.mobile.util.app

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An entity (an item, by its UPC) that a service's problem concerns, e.g. an item no longer
 * available for the order.
 */
data class RelevantEntity(
    @SerializedName("upc")
    @Expose
    val upc: String? = null,
    @SerializedName("isSubstitutable")
    @Expose
    val isSubstitutable: Boolean = false
) : Serializable
