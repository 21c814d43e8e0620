package com.taltelin.mobile.recipes.provider.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Response model for [com.taltelin.mobile.recipes.provider.domain.RecipesRepository.fetchRecipes]
 */
data class RecipesSuccessResponse(
    @SerializedName("recipes")
    val recipes: List<RecipeResponse>?,

    /**
     * Defaults to a page built from its own default values.
     */
    @SerializedName("page")
    val page: PageResponse? = PageResponse()
)
