package com.taltelin.mobile.recipes.provider.domain.interactor

import androidx.lifecycle.LiveData

import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource
import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper
import com.taltelin.mobile.recipes.provider.domain.interactor.base.NetworkBoundResource
import com.taltelin.mobile.recipes.provider.domain.model.RecipesModelWrapper
import com.taltelin.mobile.recipes.provider.util.AppExecutors
import com.taltelin.mobile.recipes.provider.util.LiveDataBuilder

import javax.inject.Inject

/**
 * Get favorites recipes for a user
 */
class UseCaseGetMyFavoriteRecipes @Inject constructor(private val recipesCloudDataSource: RecipesCloudDataSource,
                                                      private val dataMapper:RecipesDataMapper,
                                                      appExecutors:AppExecutors):
        NetworkBoundResource<RecipesModelWrapper, UseCaseGetMyFavoriteRecipes.Params>(appExecutors){

    /**
     * The local source yields a fresh mapper-built model, not stored favorites.
     */
    override fun loadFromDb(params: UseCaseGetMyFavoriteRecipes.Params)= LiveDataBuilder.create(
            dataMapper.createDomainModel(clazz = RecipesModelWrapper::class.java))

    override fun createCall(params: UseCaseGetMyFavoriteRecipes.Params): LiveData<RecipesModelWrapper> {
        var recipesLiveData:LiveData<RecipesModelWrapper>
        // Unauthenticated users never reach the cloud data source; they get a model built with
        // response code 669 instead.
        if(!params.isAuthenticated){
            // unauthenticated users get a model built with response code 669
            recipesLiveData = LiveDataBuilder.create(
            dataMapper.createDomainModel(669, RecipesModelWrapper::class.java))
        }else{
            // Paging values are forwarded unchanged; this code does no range check on page or
            // pageSize.
            recipesLiveData = recipesCloudDataSource.getFavoriteRecipes(params.page, params.pageSize)
        }
        return recipesLiveData
    }

    override fun getLoadingObject(params: UseCaseGetMyFavoriteRecipes.Params) =
        dataMapper.createDomainModel(clazz = RecipesModelWrapper::class.java)


    /**
     * Always true, so favorites are requested again on every load.
     */
    override fun shouldFetch(data: RecipesModelWrapper?) = true

    data class Params(val isAuthenticated:Boolean, val page:Int, val pageSize:Int)

}
