package com.taltelin.mobile.recipes.provider.data.repository.datasource

import androidx.lifecycle.LiveData
import com.taltelin.mobile.http.ApiResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipeResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipesBaseErrorResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipesSuccessResponse
import com.taltelin.mobile.recipes.provider.domain.model.BaseModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeIngredientsModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipesModelWrapper

/**
 * Contract for the remote recipe calls; each result is delivered as LiveData rather than returned
 * directly.
 */
interface RecipesCloudDataSource {
    /**
     * The recipe list and detail calls return the raw API response with a typed error body, unlike
     * the other calls which return domain models.
     */
    fun getRecipes(): LiveData<ApiResponse<RecipesSuccessResponse, RecipesBaseErrorResponse>>

    fun fetchRecipeUpcIngredients(recipeId: String, division: String, storeNumber: String): LiveData<RecipeIngredientsModel>

    fun getRecipeDetail(recipeId: String): LiveData<ApiResponse<RecipeResponse, RecipesBaseErrorResponse>>

    fun markRecipeAsFavorite(recipeId: String, favorite: Boolean): LiveData<BaseModel>

    /**
     * Favorite recipes are paged by page number and page size.
     */
    fun getFavoriteRecipes(page: Int, pageSize: Int): LiveData<RecipesModelWrapper>
}
