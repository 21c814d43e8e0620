package com.taltelin.mobile.recipes.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.R
import com.taltelin.mobile.recipes.domain.UseCaseSyncSingleProduct
import com.taltelin.mobile.recipes.provider.util.LiveDataBuilder
import com.taltelin.mobile.recipes.ui.mapper.RecipesViewModelDataMapper
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts
import com.taltelin.mobile.recipes.ui.model.RecipeShopIngredientsWrapper
import com.taltelin.mobile.recipes.ui.model.baseCopy
import javax.inject.Inject

/**
 * Holds the shop-ingredient result and derives the alternatives for one ingredient and a refresh
 * for one picked product.
 */
class RecipeAlternativeProductsViewModel @Inject constructor(
    private val recipesViewModelDataMapper: RecipesViewModelDataMapper,
    private val useCaseSyncSingleProduct: UseCaseSyncSingleProduct
) : ViewModel() {

    companion object {
        const val SELECTED_ALTERNATIVE_PRODUCT_UPC = "SELECTED_ALTERNATIVE_PRODUCT_UPC"
    }

    val recipeProductsLiveData = MutableLiveData<RecipeShopIngredientsWrapper>()
    val ingredientAlternativesLiveData = MutableLiveData<String>()
    val selectedAlternativeProductUpc = MutableLiveData<String>()

    /**
     * Live data to get set of alternate products for the selected shop ingredient.
     */
    val alternativeProductsLiveData: LiveData<RecipeIngredientProducts?> =
        Transformations.map(ingredientAlternativesLiveData) { ingredient ->
            ingredient?.let {
                // Only the first ingredient whose token matches is used; the value is null when
                // nothing has been loaded yet or no token matches.
                recipeProductsLiveData.value?.ingredients?.filter { it.token == ingredient }?.firstOrNull()
            }
        }

    /**
     * Returns the LiveData for alternate product refresh.
     */
    val onAlternativeProductRefreshed: LiveData<RecipeShopIngredientsWrapper> =
        Transformations.switchMap(selectedAlternativeProductUpc) {
            // A missing or blank UPC gives an error wrapper right away, so observers always
            // receive a value.
            if (it.isNullOrBlank()) {
                LiveDataBuilder.create(RecipeShopIngredientsWrapper().apply { setError(R.string.recipes_common_error) })
            } else {
                // This is read once per new UPC; a later change to the recipe products does not
                // rerun this refresh.
                val modelWrapper = recipeProductsLiveData.value
                // Create copy of existing RecipeShopIngredientsWrapper with just the selected product UPC
                modelWrapper
                    ?.takeIf { it.status == "SUCCESS" }
                    ?.ingredients?.takeIf { it.isNotEmpty() }
                    ?.mapNotNull { ingredientProducts ->
                        ingredientProducts.takeIf { ingredientProduct ->
                            ingredientProduct.products.any { product -> product.upc == it }
                        }
                    }?.takeIf { it.isNotEmpty() }
                    ?.firstOrNull()
                    ?.let { ingredientProduct ->
                        // Filter out products and extract the selected product's RecipeProduct data model
                        val filteredProducts =
                            ingredientProduct.products.filter { product -> product.upc == it }

                        // The copy keeps only the first ingredient that offers the UPC, with only
                        // the matching products, so the sync works on that single product.
                        modelWrapper.copy(
                            ingredients = listOf(ingredientProduct.copy(products = filteredProducts))
                        ).baseCopy(modelWrapper)
                    }?.let { updatedRecipeProduct ->
                        // Sync the selected product and map the result back to the view model
                        Transformations.map(
                            useCaseSyncSingleProduct.execute(
                                UseCaseSyncSingleProduct.Params(
                                    recipesViewModelDataMapper.convert(
                                        updatedRecipeProduct
                                    )
                                )
                            )
                        ) { product ->
                            recipesViewModelDataMapper.convert(product)
                        }
                    }
                    ?: LiveDataBuilder.create(
                        RecipeShopIngredientsWrapper().apply {
                            // This is reached when the status is not "SUCCESS", there are no
                            // ingredients, or no product has the UPC.
                            setError(R.string.recipes_common_error)
                        }
                    )
            }
        }
}
