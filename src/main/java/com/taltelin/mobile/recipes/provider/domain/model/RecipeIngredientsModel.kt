package com.taltelin.mobile.recipes.provider.domain.model

import androidx.annotation.Keep

@Keep
class RecipeIngredientsModel(
        val recipeId: String = "",
        val divisionId: String = "",
        val storeNumber: String = ""
) : BaseModel() {

    /**
     * Mutable and outside the constructor, so it is filled after creation.
     */
    var ingredients: List<RecipeIngredientModel> = emptyList()
}
