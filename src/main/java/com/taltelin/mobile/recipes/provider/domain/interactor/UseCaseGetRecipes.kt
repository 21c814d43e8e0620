package com.taltelin.mobile.recipes.provider.domain.interactor

import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper
import com.taltelin.mobile.recipes.provider.domain.RecipesRepository
import com.taltelin.mobile.recipes.provider.domain.interactor.base.NetworkBoundResource
import com.taltelin.mobile.recipes.provider.domain.model.RecipesModelWrapper
import com.taltelin.mobile.recipes.provider.util.AppExecutors
import com.taltelin.mobile.recipes.provider.util.LiveDataBuilder

import javax.inject.Inject

/**
 * Use case to get all recipes from service
 */
class UseCaseGetRecipes @Inject constructor(private val recipesRepository: RecipesRepository,
                                            private val recipesDataMapper:RecipesDataMapper,
                                            appExecutors:AppExecutors):
        NetworkBoundResource<RecipesModelWrapper, Any>(appExecutors){

    /**
     * The use case is typed on Any, so this class is not required by the overrides below.
     */
    data class Params(val params:Any = Any())

    override fun loadFromDb(params: Any) = LiveDataBuilder
            .create(RecipesModelWrapper())

    /**
     * Parameters are ignored; every call fetches the full recipe list.
     */
    override fun createCall(params: Any) = recipesRepository.fetchRecipes()

    /**
     * The loading value comes from the mapper, while loadFromDb builds a plain wrapper.
     */
    override fun getLoadingObject(params: Any) = recipesDataMapper
            .createDomainModel(clazz = RecipesModelWrapper::class.java)

    /**
     * Always true, so the list is fetched on each load.
     */
    override fun shouldFetch(data: RecipesModelWrapper?) = true
}
