package com.taltelin.mobile.recipes.provider.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * One recipe as the recipes service returns it: the summary fields in lists, every field in the
 * detail response.
 */
data class RecipeResponse(
    @SerializedName("recipeId")
    val recipeId: String? = null,

    @SerializedName("recipeImage")
    val recipeImage: String? = null,

    @SerializedName("headline")
    val headline: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("totalTimeInMinutes")
    val totalTimeInMinutes: Int? = null,

    @SerializedName("cookTimeInMinutes")
    val cookTimeInMinutes: Int? = null,

    @SerializedName("prepTimeInMinutes")
    val prepTimeInMinutes: Int? = null,

    @SerializedName("difficulty")
    val difficulty: String? = null,

    @SerializedName("serves")
    val serves: Int? = null,

    @SerializedName("favorite")
    val favorite: Boolean? = null,

    @SerializedName("ingredientCount")
    val ingredientCount: Int? = null,

    @SerializedName("ingredients")
    val ingredients: List<RecipeIngredient> = emptyList(),

    @SerializedName("directions")
    val directions: List<String> = emptyList()
)
