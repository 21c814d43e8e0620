package com.taltelin.mobile.recipes.provider.data.api

import androidx.lifecycle.LiveData
import com.taltelin.mobile.http.ApiResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipeIngredientsUpcResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipeResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipesBaseErrorResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipesSuccessResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Service class for calls to the recipes api.
 */
interface RecipesService {

    /**
     * Get a list of all recipes.
     *
     * @param banner - The current user's banner.
     * @return The API response containing a list of recipes for the current banner.
     */
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileRecipes"])
    @GET("/mobilerecipes/api/v1/recipes/{banner}")
    fun getRecipes(
        @Path("banner") banner: String
    ): LiveData<ApiResponse<RecipesSuccessResponse, RecipesBaseErrorResponse>>

    /**
     * Get the detail of a recipe.
     *
     * @param banner - The current user's banner.
     * @param recipeId - The recipe id to fetch the detail of.
     * @return The API response containing the recipe detail for the current banner.
     */
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileRecipes"])
    @GET("/mobilerecipes/api/v1/recipes/{banner}/{recipeId}")
    fun getRecipeDetail(
        @Path("banner") banner: String,
        @Path("recipeId") recipeId: String
    ): LiveData<ApiResponse<RecipeResponse, RecipesBaseErrorResponse>>

    /**
     * Get a list of favorite recipes.
     *
     * @param banner - The current user's banner.
     * @param page - The page of recipes to request
     * @param pageSize - The size of recipes the response needs to contain.
     * @return Returns the success or error response containing a list of recipes for the current banner.
     */
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileRecipes"])
    @GET("/mobilerecipes/api/v1/recipes/{banner}/favorites")
    fun getFavoriteRecipes(
        @Path("banner") banner: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): LiveData<ApiResponse<RecipesSuccessResponse, RecipesBaseErrorResponse>>

    /**
     * Mark a recipe as favorite.
     *
     * @param banner - The current user's banner.
     * @param recipeId - The recipe id of which to favorite.
     * @return The API response containing nothing for the current banner.
     */
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileRecipes"])
    @POST("/mobilerecipes/api/v1/recipes/{banner}/{recipeId}/favorites")
    fun addFavoriteRecipe(
        @Path("banner") banner: String,
        @Path("recipeId") recipeId: String
    ): LiveData<ApiResponse<Unit, RecipesBaseErrorResponse>>

    /**
     * Un-favorite a recipe.
     *
     * @param banner - The current user's banner.
     * @param recipeId - The recipe id of which to remove from a favorite.
     * @return The API response containing nothing for the current banner.
     */
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileRecipes"])
    @DELETE("/mobilerecipes/api/v1/recipes/{banner}/{recipeId}/favorites")
    fun removeFavoriteRecipe(
        @Path("banner") banner: String,
        @Path("recipeId") recipeId: String
    ): LiveData<ApiResponse<Unit, RecipesBaseErrorResponse>>

    /**
     * Get a list of UPC codes for a recipe's ingredients.
     *
     * @param banner - The current user's banner.
     * @param recipeId - The recipe id of which to get the ingredients UPC codes.
     * @param division - The current division for the user.
     * @return The API response containing list of UPC codes for the provided recipe's ingredients.
     */
    @GET("/mobilerecipes/api/v1/recipes/{banner}/{recipeId}/ingredients")
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileRecipes"])
    fun fetchIngredientsUpc(
        @Path("banner") banner: String,
        @Path("recipeId") recipeId: String,
        @Query("division") division: String
    ): LiveData<ApiResponse<RecipeIngredientsUpcResponse, RecipesBaseErrorResponse>>
}
