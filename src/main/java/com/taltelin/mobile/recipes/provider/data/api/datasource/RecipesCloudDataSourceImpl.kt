package com.taltelin.mobile.recipes.provider.data.api.datasource

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations.map
import androidx.lifecycle.Transformations.switchMap
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.http.ApiResponse
import com.taltelin.mobile.recipes.provider.data.api.RecipesService
import com.taltelin.mobile.recipes.provider.data.api.models.RecipeIngredientsUpcResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipeResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipesBaseErrorResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipesSuccessResponse
import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource
import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper
import com.taltelin.mobile.recipes.provider.domain.model.BaseModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeIngredientsModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipesModelWrapper
import com.taltelin.mobile.recipes.provider.util.LiveDataBuilder.Companion.create
import com.taltelin.mobile.util.app.NetworkUtil
import javax.inject.Inject

/**
 * Cloud data source for the recipes repository that is responsible for consuming the cloud services of recipes.
 *
 * @property service A service for the recipes API operations.
 * @property context The context used to check the network connection.
 * @property recipesDataMapper A data mapper for recipes data [RecipesModelWrapper] and [RecipeModel].
 * @property taltelinBanner The banner whose key is sent with each call.
 */
class RecipesCloudDataSourceImpl @Inject constructor(
    private val service: RecipesService,
    private val context: Context,
    private val recipesDataMapper: RecipesDataMapper,
    private val taltelinBanner: TaltelinBanner
) : RecipesCloudDataSource {

    /**
     * Call the service "getRecipes" API for a list of recipes.
     *
     * @return Live data of either an error or success for the get recipes call.
     */
    override fun getRecipes(): LiveData<ApiResponse<RecipesSuccessResponse, RecipesBaseErrorResponse>> {
        // The banner key is read on every call, so a banner change applies to the next request
        // without rebuilding this source.
        val banner = taltelinBanner.bannerKey
        // The raw service LiveData is returned unmapped, leaving success and error handling to the
        // caller.
        return service.getRecipes(banner)
    }

    /**
     * Call the service "getRecipeDetail" API for a recipe by an id.
     *
     * @return Live data of either an error or success for the get recipe detail call.
     */
    override fun getRecipeDetail(recipeId: String): LiveData<ApiResponse<RecipeResponse, RecipesBaseErrorResponse>> {
        val banner = taltelinBanner.bannerKey
        // Also returned unmapped; an empty or unknown recipeId is sent as-is in the path.
        return service.getRecipeDetail(banner, recipeId)
    }

    /**
     * Call the service "getFavoriteRecipes" API for a list favorite recipes.
     *
     * @param page - The page of recipes to request
     * @param pageSize - The size of recipes the response needs to contain.
     * @return Live data of either an error or success for the get favorite recipes call.
     */
    override fun getFavoriteRecipes(
        page: Int,
        pageSize: Int
    ): LiveData<RecipesModelWrapper> {
        val banner = taltelinBanner.bannerKey
        return map(service.getFavoriteRecipes(banner, page, pageSize)) { response ->
            when {
                // Both the status and the body must be present; a successful call with an empty
                // body falls through to the connectivity fallback rather than being converted.
                response?.isSuccessful == true && response.body != null ->
                    recipesDataMapper.convert(response.body)
                // The server's own error code is passed on only when an error body was parsed.
                response?.isSuccessful == false && response.errorBody != null ->
                    recipesDataMapper.createDomainModel(
                        response.errorBody.errorCode,
                        RecipesModelWrapper::class.java
                    )
                else -> if (NetworkUtil.isConnected(context)) {
                    recipesDataMapper.createDomainModel(
                        671,
                        RecipesModelWrapper::class.java
                    )
                } else {
                    recipesDataMapper.createDomainModel(
                        668,
                        RecipesModelWrapper::class.java
                    )
                }
            }
        }
    }

    /**
     * Call the service add or remove favorite API for a recipe by an id.
     *
     * @param recipeId - The recipe id of which to favorite.
     * @param favorite - Whether the recipe is currently a favorite; if so it is removed from the favorites.
     * @return Live data of either an error or success for the mark recipe as favorite call.
     */
    override fun markRecipeAsFavorite(recipeId: String, favorite: Boolean): LiveData<BaseModel> {
        val banner = taltelinBanner.bannerKey
        // The flag is the current state, so true sends DELETE to remove the favorite and false
        // sends POST to add it.
        val response =
            if (favorite) service.removeFavoriteRecipe(banner, recipeId) else service.addFavoriteRecipe(
                banner,
                recipeId
            )
        // Each emitted response is mapped to a BaseModel. A null response skips both typed
        // branches and falls through to the connectivity check.
        return map(response) { response ->
            when {
                // Success is judged on the status alone, since add and remove return Unit and
                // carry no body to check.
                response?.isSuccessful == true -> {
                    recipesDataMapper.createDomainModel(
                        clazz = BaseModel::class.java,
                        status = "SUCCESS"
                    )
                }
                // A failure without an error body is not mapped from the server code; it falls to
                // the fixed codes below.
                response?.isSuccessful == false && response.errorBody != null ->
                    recipesDataMapper.createDomainModel(
                        response.errorBody.errorCode,
                        BaseModel::class.java
                    )
                else -> if (NetworkUtil.isConnected(context)) {
                    recipesDataMapper.createDomainModel(
                        671,
                        BaseModel::class.java
                    )
                } else {
                    // Unlike the other offline branches, this one also passes an "ERROR" message
                    // to the domain model.
                    recipesDataMapper.createDomainModel(
                        670,
                        BaseModel::class.java,
                        "ERROR"
                    )
                }
            }
        }
    }

    /**
     * Call the service "fetchIngredientsUpc" for and recipe to return the recipe model with upc codes embedded.
     *
     * @param recipeId - The recipe id of which to fetch.
     * @param division - The division of which to fetch the recipe from.
     * @param storeNumber - the id of the store number.
     * @return Live data of either an error or success for the recipe fetch ingredients of the UPC codes.
     */
    override fun fetchRecipeUpcIngredients(
        recipeId: String,
        division: String,
        storeNumber: String
    ): LiveData<RecipeIngredientsModel> {
        val banner = taltelinBanner.bannerKey
        // switchMap is used here, unlike map in the other calls, so each branch must wrap its
        // model in a new LiveData through create; returning a bare model would not compile.
        return switchMap(service.fetchIngredientsUpc(banner, recipeId, division)) { response ->
            when {
                // The request arguments recipeId, division and storeNumber are passed to the
                // mapper along with the body to build the ingredients model.
                response?.isSuccessful == true && response.body != null -> create(
                    recipesDataMapper.convert(
                        recipeId,
                        division,
                        storeNumber,
                        response.body
                    )
                )
                response?.isSuccessful == false && response.errorBody != null -> create(
                    recipesDataMapper.createDomainModel(
                        response.errorBody.errorCode,
                        RecipeIngredientsModel::class.java
                    )
                )
                else -> if (NetworkUtil.isConnected(context)) {
                    create(
                        recipesDataMapper.createDomainModel(
                            666,
                            RecipeIngredientsModel::class.java
                        )
                    )
                } else {
                    create(
                        recipesDataMapper.createDomainModel(
                            675,
                            RecipeIngredientsModel::class.java
                        )
                    )
                }
            }
        }
    }
}
