package com.taltelin.mobile.recipes.provider.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.recipes.provider.data.api.models.RecipeResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipesBaseErrorResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipesSuccessResponse
import com.taltelin.mobile.recipes.provider.data.repository.datasource.RecipesCloudDataSource
import com.taltelin.mobile.recipes.provider.data.repository.mappers.RecipesDataMapper
import com.taltelin.mobile.recipes.provider.domain.RecipesRepository
import com.taltelin.mobile.recipes.provider.domain.model.RecipeIngredientsModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeProductIngredientsWrapperModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipesModelWrapper
import com.taltelin.mobile.recipes.provider.util.LiveDataBuilder
import com.taltelin.mobile.util.app.NetworkUtil

import javax.inject.Inject

/**
 * Concrete implementation of a [RecipesRepository].
 */
class RecipesRepositoryImpl @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val cloudDataSource: RecipesCloudDataSource,
    private val recipesDataMapper: RecipesDataMapper,
    private val productFetcher: EnrichedProductFetcher
) : RecipesRepository {

    override fun fetchRecipes(): LiveData<RecipesModelWrapper> {
        val responseMediatorLiveData =
            MediatorLiveData<RecipesModelWrapper>()
        // Every emission of the cloud source, not just the first, is mapped and reposted while
        // this mediator has active observers.
        responseMediatorLiveData.addSource(
            cloudDataSource.getRecipes()
        ) { response ->
            val wrapper = if (response?.isSuccessful == true && response.body != null) {
                recipesDataMapper.convert(response.body)
            } else if (response?.isSuccessful == false && response.errorBody != null) {
                // The error body is assumed to be a RecipesBaseErrorResponse, and its errorCode
                // picks the domain error model.
                recipesDataMapper
                    .createDomainModel(
                        response.errorBody.errorCode,
                        RecipesModelWrapper::class.java
                    )
            } else {
                // Reached when the response is null, or when success or failure carries no body.
                // Connectivity decides the code: 666 while connected, 668 when offline.
                if (NetworkUtil.isConnected(taltelinContext.applicationContext)) {
                    recipesDataMapper.createDomainModel(
                        666,
                        RecipesModelWrapper::class.java
                    )
                } else {
                    recipesDataMapper.createDomainModel(
                        668,
                        RecipesModelWrapper::class.java
                    )
                }
            }
            // postValue is used, not setValue, so the result lands on the main thread later and an
            // emission can arrive from any thread; observers may see only the latest of quick
            // successive values.
            responseMediatorLiveData.postValue(wrapper)
        }
        return responseMediatorLiveData
    }

    override fun fetchRecipeDetail(recipeId: String): LiveData<RecipeModel> {
        val responseMediatorLiveData =
            MediatorLiveData<RecipeModel>()
        // A new source is requested from the data source on each call, so each call returns its
        // own LiveData for that recipeId.
        responseMediatorLiveData.addSource(
            cloudDataSource.getRecipeDetail(recipeId)
        ) { response ->
            val model = if (response?.isSuccessful == true && response.body != null) {
                recipesDataMapper.convertDetail(response.body)
            } else if (response?.isSuccessful == false && response.errorBody != null) {
                recipesDataMapper
                    .createDomainModel(
                        response.errorBody.errorCode,
                        RecipeModel::class.java
                    )
            } else {
                // Same fallback as the recipe list, but the offline code here is 672 rather than
                // 668, so detail and list failures stay distinguishable.
                if (NetworkUtil.isConnected(taltelinContext.applicationContext)) {
                    recipesDataMapper.createDomainModel(
                        666,
                        RecipeModel::class.java
                    )
                } else {
                    recipesDataMapper.createDomainModel(
                        672,
                        RecipeModel::class.java
                    )
                }
            }
            responseMediatorLiveData.postValue(model)
        }
        return responseMediatorLiveData
    }

    /**
     * Concrete implementation of
     * [RecipesRepository.getRecipeProductIngredients].
     *
     * Fetch products based on the upcs found within the [ingredientsModel].
     */
    override fun getRecipeProductIngredients(
        ingredientsModel: RecipeIngredientsModel
    ): LiveData<RecipeProductIngredientsWrapperModel> {
        // An upstream error is passed through by its errorCode and no products are fetched.
        return if (ingredientsModel.error) {
            // If the model passed in to us was in an error state, convert it and return it.
            LiveDataBuilder.create(
                recipesDataMapper.createDomainModel(
                    ingredientsModel.errorCode,
                    RecipeProductIngredientsWrapperModel::class.java
                )
            )
        } else {
            // getProducts is called synchronously on the calling thread before the LiveData is
            // built. An empty ingredient list still makes the call, with no UPCs.
            val models = productFetcher.getProducts(
                taltelinContext,
                ingredientsModel.divisionId,
                ingredientsModel.storeNumber,
                taltelinContext.banner.bannerKey,
                // We need to get the list of upcs from each ingredient item, and combine
                // them into a single list to pass to the product fetcher.
                ingredientsModel.ingredients.flatMap { it.upcs }
            )
                .map(::CartItem)

            // Only items with isAvailableOnClickList set are kept; the rest are dropped before the
            // model is built.
            LiveDataBuilder.create(
                recipesDataMapper.createRecipeProductIngredientsModel(
                    ingredientsModel.recipeId,
                    ingredientsModel.divisionId,
                    ingredientsModel.storeNumber,
                    ingredientsModel,
                    models.filter { it.isAvailableOnClickList }
                )
            )
        }
    }
}
