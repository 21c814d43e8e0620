package com.taltelin.mobile.recipes.provider.domain

import androidx.lifecycle.LiveData

import com.taltelin.mobile.recipes.provider.domain.model.RecipeIngredientsModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeProductIngredientsWrapperModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipesModelWrapper

/**
 * Recipe repository
 */
interface RecipesRepository {
    /**
     * Fetches recipes from server
     * @return returns a LiveData object of the result
     */
    fun fetchRecipes():LiveData<RecipesModelWrapper>

    /**
     * fetches a recipe detail
     * @param recipeId: The id of the recipe
     * @return returns recipe detail
     */
    fun fetchRecipeDetail(recipeId: String): LiveData<RecipeModel>

    /**
     * API to get upc codes from recipe Ids
     *
     * @param ingredientsModel          {@link RecipeIngredientsModel} containing the recipes
     * @return {@link LiveData} of {@link RecipeProductIngredientsWrapperModel}
     */
    fun getRecipeProductIngredients(ingredientsModel: RecipeIngredientsModel): LiveData<RecipeProductIngredientsWrapperModel>
}
