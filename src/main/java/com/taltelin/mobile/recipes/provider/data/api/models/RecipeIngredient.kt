package com.taltelin.mobile.recipes.provider.data.api.models

import com.google.gson.annotations.SerializedName

data class RecipeIngredient(
  @SerializedName("summary") val summary: String? = "",
  @SerializedName("token") val token: String?,
  @SerializedName("primaryProduct") val primaryProduct: ProductUpcResponse?,
  @SerializedName("secondaryProducts") val secondaryProducts: List<ProductUpcResponse>?
) {
  /**
   * Primary UPC comes first, then secondaries. The primary is not blank-checked or deduplicated
   * against secondaries, so it may repeat.
   */
  fun getUpcs(): List<String> {
    val upcs = mutableListOf<String>()
    upcs.addAll(listOfNotNull(primaryProduct?.upc))
    // Null secondary UPCs become blank and are dropped; duplicates collapse, keeping first-seen
    // order.
    upcs.addAll(secondaryProducts?.map { it.upc ?: "" }?.filter { it.isNotBlank() }?.distinct() ?: emptyList())
    return upcs
  }
}
