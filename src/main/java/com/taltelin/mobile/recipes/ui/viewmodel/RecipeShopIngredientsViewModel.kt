package com.taltelin.mobile.recipes.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.taltelin.mobile.R
import com.taltelin.mobile.recipes.domain.UseCaseSyncProducts
import com.taltelin.mobile.recipes.domain.UseCaseSyncSingleProduct
import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseFetchRecipeIngredients
import com.taltelin.mobile.recipes.provider.domain.interactor.UseCaseGetRecipeProductIngredients
import com.taltelin.mobile.recipes.provider.util.LiveDataBuilder
import com.taltelin.mobile.recipes.ui.mapper.RecipesViewModelDataMapper
import com.taltelin.mobile.recipes.ui.model.RecipeShopIngredientsWrapper
import com.taltelin.mobile.recipes.ui.model.ShopRecipe
import com.taltelin.mobile.recipes.ui.model.baseCopy

import javax.inject.Inject

/**
 * ViewModel for recipe ingredients and products
 *
 * Loads the ingredients of the selected recipe together with their products and can
 * re-sync the products of a single ingredient or a single product.
 */
class RecipeShopIngredientsViewModel @Inject constructor(
    private val recipesViewModelDataMapper: RecipesViewModelDataMapper,
    private val useCaseGetIngredients: UseCaseFetchRecipeIngredients,
    private val useCaseProductIngredients: UseCaseGetRecipeProductIngredients,
    private val useCaseSyncProducts: UseCaseSyncProducts,
    private val useCaseSyncSingleProduct: UseCaseSyncSingleProduct
) : ViewModel() {

    /**
     * Setting a recipe here is what starts the ingredient fetch, and through it the product chain.
     */
    val recipeLiveData = MutableLiveData<ShopRecipe>()

    /**
     * UPC of the product that should be refreshed; setting it triggers
     * [onRefreshProductLiveData]
     */
    val selectedProductUpc = MutableLiveData<String>()

    /**
     * Token of the recipe ingredient that should be refreshed; setting it triggers
     * [onRefreshIngredientLiveData]
     */
    val selectedIngredient = MutableLiveData<String>()

    /**
     * Ingredients of the recipe held in [recipeLiveData], fetched again whenever the
     * recipe changes
     */
    private val recipeIngredientsLiveData =
        Transformations.switchMap(recipeLiveData) {
            // Because of switchMap, a new recipe drops the previous fetch's LiveData, and its
            // later results are no longer delivered.
            useCaseGetIngredients.execute(
                UseCaseFetchRecipeIngredients.Params(
                    recipeId = it.recipeId,
                    division = it.division,
                    stroreNumber = it.storeNumber
                )
            )
        }

    /**
     * Ingredients with their products for the current recipe
     *
     * 1. While the ingredients are loading an empty wrapper is emitted
     * 2. Otherwise the products of the ingredients are requested
     * 3. On success those products are synced, any other status is passed on as it is
     */
    val recipeProductsLiveData: LiveData<RecipeShopIngredientsWrapper> =
        Transformations.switchMap(recipeIngredientsLiveData) {
            // While the ingredients are still loading, no product request is made. An empty
            // wrapper is emitted so observers get a placeholder instead of keeping the previous
            // recipe's products.
            if (it.status == "LOADING") {
                LiveDataBuilder.create(RecipeShopIngredientsWrapper())
            } else {
                // The whole ingredients result, not just its list, is handed on. Statuses other
                // than "LOADING" reach the product use case, which reports its own status back.
                useCaseProductIngredients.execute(
                    UseCaseGetRecipeProductIngredients.Params(
                        recipe = it
                    )
                ).switchMap { response ->
                    if (response.status != "SUCCESS") {
                        // Any status other than "SUCCESS" is mapped and emitted without syncing,
                        // so a failed product request never triggers a sync.
                        LiveDataBuilder.create(
                            recipesViewModelDataMapper.convert(
                                response
                            )
                        )
                    } else {
                        // Products are synced only after a successful product request. Setting a
                        // new ingredients value drops this sync through the enclosing switchMap.
                        useCaseSyncProducts.execute(
                            UseCaseSyncProducts.Params(response)
                        ).map {
                            // The sync result is converted back to the wrapper type that observers
                            // of recipeProductsLiveData expect.
                            recipesViewModelDataMapper.convert(it)
                        }
                    }
                }
            }
        }

    /**
     * Re-syncs only the products of the ingredient whose token is set in [selectedIngredient].
     * Emits an error wrapper when the token is blank or no successfully loaded products exist.
     */
    val onRefreshIngredientLiveData: LiveData<RecipeShopIngredientsWrapper> =
        selectedIngredient.switchMap {

            //get current recipe ingredients/wrapper model
            val liveRecipe = recipeProductsLiveData.value.let { wrapper ->
                if (wrapper?.status == "SUCCESS") {
                    // Only a snapshot with status "SUCCESS" is used. The value is read once, when
                    // the token is set, so a loading, failed or not yet emitted result (null)
                    // leads to the error branch below.
                    wrapper
                } else {
                    // Returning null here makes the following ?.let skip the filtering step.
                    null
                }
            }?.let { wrapper ->
                //if there's an ingredient model then get just the ingredient user's interested in
                wrapper.copy(
                    ingredients = wrapper.ingredients.filter { iwp ->
                        iwp.token == it
                    }
                ).baseCopy(wrapper)
            }

            // The blank check comes after the snapshot above, but a null or blank token always
            // ends in the error wrapper, whatever the snapshot holds.
            if (it.isNullOrBlank()) {
                RecipeShopIngredientsWrapper().apply { setError(R.string.recipes_common_error) }
                    .let { wrapper -> LiveDataBuilder.create(wrapper) }
            } else if (liveRecipe != null) {
                //if there's "some" data for this wrapper then only update the ingredient on that
                useCaseSyncProducts.execute(
                    UseCaseSyncProducts.Params(
                        recipesViewModelDataMapper.convert(
                            liveRecipe
                        )
                    )
                ).map {
                    // This is the same conversion as for the full load, so observers of the
                    // refresh receive the same wrapper type.
                    recipesViewModelDataMapper.convert(it)
                }
            } else {
                //all the other cases will be treated as errors
                RecipeShopIngredientsWrapper().apply { setError(R.string.recipes_common_error) }
                    .let { wrapper -> LiveDataBuilder.create(wrapper) }
            }
        }

    /**
     * Unlike [onRefreshIngredientLiveData] this doesn't sync all products of an ingredient and
     * instead just refreshes a specific product
     */
    val onRefreshProductLiveData: LiveData<RecipeShopIngredientsWrapper> =
        selectedProductUpc.switchMap {

            //get current recipe ingredients/wrapper model
            val liveRecipe = recipeProductsLiveData.value.let { wrapper ->
                if (wrapper?.status == "SUCCESS") {
                    // As with the ingredient refresh, the snapshot is taken only when the token is
                    // set and only a "SUCCESS" result counts. If recipeProductsLiveData has no
                    // value yet, the error wrapper is emitted.
                    wrapper
                } else {
                    null
                }
            }?.let { wrapper ->
                //keep only the ingredients that contain the selected product
                wrapper.copy(
                    ingredients = wrapper.ingredients.filter { iwp ->
                        iwp.products.any { product -> product.upc == it }
                    }
                ).baseCopy(wrapper)
            }

            // A null or blank UPC always yields the error wrapper, even when a snapshot exists.
            if (it.isNullOrBlank()) {
                RecipeShopIngredientsWrapper().apply { setError(R.string.recipes_common_error) }
                    .let { wrapper -> LiveDataBuilder.create(wrapper) }
            } else if (liveRecipe != null) {
                // Only the ingredients containing the UPC are passed on. If none match, the list
                // is empty but the wrapper is still non-null, so the sync still runs with no
                // ingredients.
                useCaseSyncSingleProduct.execute(
                    UseCaseSyncSingleProduct.Params(
                        recipesViewModelDataMapper.convert(
                            liveRecipe
                        )
                    )
                ).map {
                    recipesViewModelDataMapper.convert(it)
                }
            } else {
                RecipeShopIngredientsWrapper().apply { setError(R.string.recipes_common_error) }
                    .let { wrapper -> LiveDataBuilder.create(wrapper) }
            }
        }

    companion object {

        const val SELECTED_INGREDIENT_TOKEN = "SELECTED_INGREDIENT_TOKEN"
        const val SELECTED_PRODUCT_UPC = "SELECTED_PRODUCT_UPC"
    }
}
