package com.taltelin.mobile.recipes.provider.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Wraps one product UPC; upc may be null when the response omits it.
 */
data class ProductUpcResponse(@SerializedName("upc") val upc: String?)
