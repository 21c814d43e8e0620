package com.taltelin.mobile.recipes.ui.model

/**
 * Only the base status fields are Parcelable here; the paging fields are not written to a parcel.
 */
data class RecipesPagination(
    val number: Int = 0,
    val size: Int = 0,
    var totalElements: Int = 0,
    var totalPages: Int = 0
) : RecipesBaseViewModel()
