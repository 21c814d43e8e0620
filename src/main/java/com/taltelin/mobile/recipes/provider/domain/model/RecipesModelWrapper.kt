package com.taltelin.mobile.recipes.provider.domain.model

/**
 * The models used for recipes provided recipe endpoint to represent the recipe models.
 */
public data class RecipesModelWrapper(
    val recipes: MutableList<RecipeModel> = ArrayList(),
    var page: RecipesPage = RecipesPage()
) : BaseModel()
