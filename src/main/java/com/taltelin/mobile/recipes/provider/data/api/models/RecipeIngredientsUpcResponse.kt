package com.taltelin.mobile.recipes.provider.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Top-level response holding the list of ingredients, each carrying its product UPCs.
 */
data class RecipeIngredientsUpcResponse(@SerializedName("ingredients") val ingredients: List<RecipeIngredient>)
