package com.taltelin.mobile.recipes.provider.domain.interactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource
import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper
import com.taltelin.mobile.recipes.provider.domain.interactor.base.NetworkBoundResource
import com.taltelin.mobile.recipes.provider.domain.model.RecipeModel
import com.taltelin.mobile.recipes.provider.util.AppExecutors
import com.taltelin.mobile.recipes.provider.util.LiveDataBuilder

import javax.inject.Inject

/**
 * Marks or unmarks a recipe as favorite and emits the updated recipe, which is the same object
 * passed in Params.
 */
class UseCaseMarkFavoriteRecipe @Inject constructor(
    private val recipesCloudDataSource: RecipesCloudDataSource,
    private val dataMapper: RecipesDataMapper,
    appExecutors: AppExecutors
) : NetworkBoundResource<RecipeModel, UseCaseMarkFavoriteRecipe.Params>(appExecutors) {

    /**
     * The cached value is never used; every execute goes to the network.
     */
    override fun shouldFetch(data: RecipeModel?) = true

    override fun loadFromDb(params: Params) = LiveDataBuilder.create(dataMapper.createDomainModel(clazz = RecipeModel::class.java))

    /**
     * The loading object carries the requested favorite flag, so observers see the pending state
     * before the call completes.
     */
    override fun getLoadingObject(params: Params) = dataMapper.createDomainModel(clazz = RecipeModel::class.java)
        .copy(favorite = params.recipe.favorite)

    override fun createCall(params: Params): LiveData<RecipeModel> {
        return if (params.authenticated) {
            // The request sends the current favorite flag, and on SUCCESS the flag is flipped, so
            // the recipe ends up with the opposite value.
            Transformations.map(recipesCloudDataSource.markRecipeAsFavorite(params.recipe.recipeId, params.recipe.favorite)) { baseModel ->
                when (baseModel.status) {
                    "SUCCESS" -> params.recipe.favorite = !params.recipe.favorite
                    "ERROR" -> params.recipe.setError(baseModel.errorCode)
                }
                // Status is copied for any response, including statuses other than SUCCESS or
                // ERROR, which leave favorite and error untouched.
                params.recipe.status = baseModel.status
                params.recipe
            }
        } else {
            // Marking a favorite requires a signed-in user
            params.recipe.setError(669)
            // No network call is made; the recipe is emitted unchanged except for the error code.
            LiveDataBuilder.create(params.recipe)
        }
    }

    data class Params(
        val authenticated: Boolean,
        val recipe: RecipeModel
    )
}
