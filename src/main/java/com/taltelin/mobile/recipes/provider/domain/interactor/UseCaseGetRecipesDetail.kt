package com.taltelin.mobile.recipes.provider.domain.interactor

import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper
import com.taltelin.mobile.recipes.provider.domain.RecipesRepository
import com.taltelin.mobile.recipes.provider.domain.interactor.base.NetworkBoundResource
import com.taltelin.mobile.recipes.provider.domain.model.RecipeModel
import com.taltelin.mobile.recipes.provider.util.AppExecutors
import com.taltelin.mobile.recipes.provider.util.LiveDataBuilder

import javax.inject.Inject

/**
 * Use case to fetch a detail for a recipe from the service
 */
class UseCaseGetRecipesDetail @Inject constructor(private val recipesRepository: RecipesRepository,
                                                  private val dataMapper: RecipesDataMapper,
                                                  appExecutors: AppExecutors):NetworkBoundResource<RecipeModel,
        UseCaseGetRecipesDetail.Params>(appExecutors){


    /**
     * An empty RecipeModel stands in for the local value since details are not cached.
     */
    override fun loadFromDb(params: UseCaseGetRecipesDetail.Params) = LiveDataBuilder.create(RecipeModel())

    /**
     * Only the recipe id is sent; no division or store is involved.
     */
    override fun createCall(params: UseCaseGetRecipesDetail.Params) =
            recipesRepository.fetchRecipeDetail(params.recipeId)

    /**
     * The loading model is mapper-built, so it can differ from the plain one from loadFromDb.
     */
    override fun getLoadingObject(params: UseCaseGetRecipesDetail.Params) = dataMapper
            .createDomainModel(clazz = RecipeModel::class.java)

    /**
     * Always true, so each detail request hits the repository.
     */
    override fun shouldFetch(data: RecipeModel?) = true

    data class Params(val recipeId:String)

}
