package com.taltelin.mobile.recipes.provider.domain.interactor

import androidx.lifecycle.LiveData

import com.taltelin.mobile.recipes.provider.domain.RecipesRepository
import com.taltelin.mobile.recipes.provider.domain.interactor.base.NetworkBoundResource
import com.taltelin.mobile.recipes.provider.domain.model.RecipeIngredientsModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeProductIngredientsWrapperModel
import com.taltelin.mobile.recipes.provider.util.AppExecutors
import com.taltelin.mobile.recipes.provider.util.LiveDataBuilder

import javax.inject.Inject

/**
 * Get recipe product ingredients for list of recipes
 */
class UseCaseGetRecipeProductIngredients @Inject constructor(private val recipesRepository: RecipesRepository, appExecutors:AppExecutors)
    : NetworkBoundResource<RecipeProductIngredientsWrapperModel, UseCaseGetRecipeProductIngredients.Params>(appExecutors){
    
    /**
     * Nothing is stored locally, so this only supplies an empty wrapper while the call runs.
     */
    override fun loadFromDb(params: Params): LiveData<RecipeProductIngredientsWrapperModel> {
        return LiveDataBuilder.create(RecipeProductIngredientsWrapperModel())
    }

    override fun createCall(params: Params): LiveData<RecipeProductIngredientsWrapperModel> {
        // Delegates to the repository rather than a data source directly, so repository mapping
        // applies.
        return recipesRepository.getRecipeProductIngredients(params.recipe)
    }

    override fun getLoadingObject(params: Params): RecipeProductIngredientsWrapperModel {
        return RecipeProductIngredientsWrapperModel()
    }

    /**
     * Always true; the value from loadFromDb is never treated as fresh enough to skip the network.
     */
    override fun shouldFetch(data: RecipeProductIngredientsWrapperModel?): Boolean {
        return true
    }

    /**
     * Wraps the whole ingredients model, which holds the recipes to look up.
     */
    data class Params(val recipe: RecipeIngredientsModel)

}
