package com.taltelin.mobile.recipes.provider.domain.model

import androidx.annotation.Keep

/**
 * Only constructor fields join equals and copy; the inherited status and error fields do not.
 */
@Keep
data class RecipeModel(
        val recipeId: String = "",
        val recipeImageUrl: String = "",
        val headline: String = "",
        val description: String = "",
        val totalTime: Int = 0,
        val prepTime: Int = 0,
        val cookTime: Int = 0,
        val difficulty: String = "",
        val serves: Int = 0,
        val ingredientCount: Int = 0,
        var favorite: Boolean = false,
        val ingredients: List<RecipeIngredientModel> = emptyList(),
        val directions: List<String> = emptyList()
) : BaseModel()
