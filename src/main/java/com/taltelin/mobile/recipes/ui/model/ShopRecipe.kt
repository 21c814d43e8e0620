package com.taltelin.mobile.recipes.ui.model

/**
 *  Representation of a recipe being shopped.
 *
 *  @property recipeId The ID of the recipe.
 *  @property division The division of the store.
 *  @property storeNumber The division's store number.
 */
data class ShopRecipe(
    val recipeId: String,
    val division: String,
    val storeNumber: String
)
