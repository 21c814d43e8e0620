package com.taltelin.mobile.recipes.provider.domain.interactor

import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource
import com.taltelin.mobile.recipes.provider.domain.interactor.base.NetworkBoundResource
import com.taltelin.mobile.recipes.provider.domain.model.RecipeIngredientsModel
import com.taltelin.mobile.recipes.provider.util.AppExecutors
import com.taltelin.mobile.recipes.provider.util.LiveDataBuilder

import javax.inject.Inject

/**
 * Get the UPC ingredients of a recipe for a division and store
 */
class UseCaseFetchRecipeIngredients @Inject constructor(private val cloudDataSource: RecipesCloudDataSource,
                                                        appExecutors: AppExecutors) :
        NetworkBoundResource<RecipeIngredientsModel, UseCaseFetchRecipeIngredients.Params>(appExecutors) {

    /**
     * The local source always yields an empty model; no data is cached for these ingredients.
     */
    override fun loadFromDb(params: UseCaseFetchRecipeIngredients.Params)
            = LiveDataBuilder.create(RecipeIngredientsModel())

    /**
     * Arguments are passed in the order recipe id, division, store number; swapping them changes
     * the request.
     */
    override fun createCall(params: UseCaseFetchRecipeIngredients.Params)
            = cloudDataSource.fetchRecipeUpcIngredients(params.recipeId, params.division, params.stroreNumber)

    override fun getLoadingObject(params: UseCaseFetchRecipeIngredients.Params)
            = RecipeIngredientsModel()

    /**
     * Always true, so every load goes to the cloud data source.
     */
    override fun shouldFetch(data: RecipeIngredientsModel?) = true

    /**
     * The stroreNumber spelling is part of the property name and is used as such by callers.
     */
    data class Params(val recipeId: String, val division: String, val stroreNumber: String)
}
