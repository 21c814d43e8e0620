package com.taltelin.mobile.recipes.ui.mapper

import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.recipes.provider.domain.model.BaseModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeIngredientModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeProductIngredientModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeProductIngredientsWrapperModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipesModelWrapper
import com.taltelin.mobile.recipes.provider.domain.model.RecipesPage
import com.taltelin.mobile.recipes.ui.model.ListRecipe
import com.taltelin.mobile.recipes.ui.model.Recipe
import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts
import com.taltelin.mobile.recipes.ui.model.RecipeShopIngredientsWrapper
import com.taltelin.mobile.recipes.ui.model.RecipesBaseViewModel
import com.taltelin.mobile.recipes.ui.model.RecipesPagination
import com.taltelin.mobile.recipes.util.RecipesErrorFactory

import javax.inject.Inject

/**
 * Responsible for converting the data model representation to the ui model representation and
 * vice versa.
 */
class RecipesViewModelDataMapper @Inject constructor(
    private val recipesErrorFactory: RecipesErrorFactory
) {

    companion object {
        /**
         * Sentinel meaning "no error", used as the default so a page converted on its own carries
         * no error.
         */
        private const val NO_ERROR_CODE = 0
    }

    /**
     * Maps the data model to the ui model.
     * @param model the data model to convert
     */
    fun convert(model: RecipeModel): Recipe {
        // Summary form for lists. Description, directions, ingredients and times other than total
        // are left at their defaults.
        return Recipe(
            recipeId = model.recipeId,
            recipeImageUrl = model.recipeImageUrl,
            headline = model.headline,
            totalTime = model.totalTime,
            ingredientCount = model.ingredientCount,
            favorite = model.favorite
        ).also { convertBaseModel(model, it) }
    }

    /**
     * Maps the data model to the ui model.
     * @param dataModel the list of data models to convert
     */
    fun convert(dataModel: RecipesModelWrapper): ListRecipe {
        return ListRecipe().also { recipe ->
            recipe.recipes = dataModel.recipes.map { convert(it) }.toMutableList()
            // Pagination gets its error from errorCode alone. Any nonzero code marks it as failed
            // even when dataModel.error is false, which the recipe-level check below does not do.
            recipe.pagination = convert(dataModel.page, dataModel.errorCode)
            if (dataModel.error) {
                recipe.setError(
                    recipesErrorFactory.createErrorMessage(
                        dataModel.errorCode
                    ), dataModel.errorCode
                )
            }
            // Status is copied to both the list and its pagination. This overrides the page status
            // that the pagination conversion above copied from dataModel.page, so both end up
            // reporting the wrapper's status.
            recipe.status = dataModel.status
            recipe.pagination.status = dataModel.status
        }
    }

    /**
     * Converts a pagination data model to its corresponding ui model.
     * @param modelPagination the pagination data model to convert
     */
    fun convert(modelPagination: RecipesPage, errorCode: Int = NO_ERROR_CODE): RecipesPagination {
        return RecipesPagination(
            number = modelPagination.number,
            size = modelPagination.size,
            totalPages = modelPagination.totalPages,
            totalElements = modelPagination.totalElements
        ).apply {
            // A code of zero means no error. Any other value, including a negative one, gets a
            // message from the error factory.
            if (errorCode != NO_ERROR_CODE) {
                setError(recipesErrorFactory.createErrorMessage(errorCode), errorCode)
            }
            status = modelPagination.status
        }
    }

    /**
     * Maps the detailed data model to the detailed ui model.
     * @param dataModel the detailed data model to convert
     */
    fun convertDetail(dataModel: RecipeModel): Recipe {
        // Ingredients use the private token, summary and upcs mapping, so detail ingredients carry
        // no products.
        val ingredients = dataModel.ingredients.map { convert(it) }

        return Recipe(
            recipeId = dataModel.recipeId,
            headline = dataModel.headline,
            recipeImageUrl = dataModel.recipeImageUrl,
            description = dataModel.description,
            ingredients = ingredients,
            directions = dataModel.directions,
            totalTime = dataModel.totalTime,
            prepTime = dataModel.prepTime,
            cookTime = dataModel.cookTime,
            serves = dataModel.serves,
            difficulty = dataModel.difficulty,
            ingredientCount = ingredients.size,
            favorite = dataModel.favorite
        ).also { convertBaseModel(dataModel, it) }
    }

    /**
     * Maps the detailed ui model to the detailed data model.
     * @param uiModel the detailed ui model to convert
     */
    fun convertDetail(uiModel: Recipe): RecipeModel {
        with(uiModel) {
            return RecipeModel(
                recipeId = recipeId,
                headline = headline,
                recipeImageUrl = recipeImageUrl,
                description = description,
                ingredients = ingredients.map { convert(it) },
                directions = directions,
                totalTime = totalTime,
                prepTime = prepTime,
                cookTime = cookTime,
                serves = serves,
                difficulty = difficulty,
                favorite = favorite
            ).apply {
                // On error only the error is set, and uiModel.status is not copied. The summary
                // conversion of a Recipe copies status in both cases.
                when {
                    uiModel.error -> setError(uiModel.errorCode)
                    else -> status = uiModel.status
                }
            }
        }
    }

    /**
     * Converts base model to basic ui model.
     * @param baseModel the base model that doesn't need to be casted
     */
    fun convert(baseModel: BaseModel): RecipesBaseViewModel {
        // Carries over only the error and status from a model that has no recipe-specific fields.
        return RecipesBaseViewModel().also { convertBaseModel(baseModel, it) }
    }

    /**
     * Maps the ui model to the data model.
     * @param recipe the ui model to convert
     */
    fun convert(recipe: Recipe): RecipeModel {
        // Summary form only. Fields such as description and ingredients are not carried back, so
        // use convertDetail for a full round trip.
        return RecipeModel(
            recipeId = recipe.recipeId,
            recipeImageUrl = recipe.recipeImageUrl,
            headline = recipe.headline,
            totalTime = recipe.totalTime,
            ingredientCount = recipe.ingredientCount,
            favorite = recipe.favorite
        ).also {
            // Only the error code is passed back. The message is rebuilt by the error factory when
            // mapped to the ui model again.
            if (recipe.error) {
                it.setError(recipe.errorCode)
            }
            it.status = recipe.status
        }
    }

    /**
     * Plain recipe ingredients have no products, so only token, summary and upcs are carried over,
     * plus the base error and status.
     */
    private fun convert(domainModel: RecipeIngredientModel): RecipeIngredientProducts {
        return RecipeIngredientProducts(
            token = domainModel.token,
            summary = domainModel.summary,
            upcs = domainModel.upcs
        ).also { convertBaseModel(domainModel, it) }
    }

    /**
     * The message is built only when the error flag is set, so a nonzero errorCode with error
     * false adds nothing here. Status is always copied.
     */
    private fun convertBaseModel(dataModel: BaseModel, model: RecipesBaseViewModel) {
        if (dataModel.error) {
            model.setError(
                recipesErrorFactory.createErrorMessage(
                    dataModel.errorCode
                ), dataModel.errorCode
            )
        }
        model.status = dataModel.status
    }

    /**
     * Maps ingredient products from data model to ui model.
     * @param ingredientProducts data model to convert
     */
    fun convert(ingredientProducts: RecipeProductIngredientModel): RecipeIngredientProducts {

        // Products are mapped item by item through the CartItem conversion. An empty products list
        // yields an empty list.
        return ingredientProducts.run {
            RecipeIngredientProducts(
                token = token,
                summary = summary,
                upcs = upcs,
                products = products.map { convert(it) }
            )
        }.also {
            convertBaseModel(ingredientProducts, it)
        }
    }

    /**
     * Maps shop for recipe products to ui model.
     * @param recipeIngredients model to convert
     */
    fun convert(recipeIngredients: RecipeProductIngredientsWrapperModel): RecipeShopIngredientsWrapper {

        // Each ingredient keeps its own error and status through the per-ingredient conversion.
        // The wrapper's own error and status are applied afterwards.
        return recipeIngredients.run {
            RecipeShopIngredientsWrapper(
                recipeId = recipeId,
                divisionId = divisionId,
                storeNumber = storeNumber,
                ingredients = recipeProducts.map { convert(it) }
            )
        }.also {
            convertBaseModel(recipeIngredients, it)
        }
    }

    /**
     * Maps an item to a cart product.
     * @param product item to convert
     */
    fun convert(product: CartItem): CartProduct {
        // The list, cart and regulars quantities are copied explicitly from the item onto the new
        // product.
        return CartProduct(product as EnrichedProduct).also {
            with(it) {
                setListQuantity(product.getListQuantity())
                setCartQuantity(product.getCartQuantity())
                setRegularsQuantity(product.getRegularsQuantity())
            }
        }
    }

    /**
     * Maps shop for recipe ui model to data model.
     * @param wrapper model to convert
     */
    fun convert(wrapper: RecipeShopIngredientsWrapper): RecipeProductIngredientsWrapperModel {
        // Ingredient error and status are carried back per ingredient by the conversion they go
        // through.
        return wrapper.run {
            RecipeProductIngredientsWrapperModel(
                recipeId = recipeId,
                divisionId = divisionId,
                storeNumber = storeNumber,
                recipeProducts = ingredients.mapNotNull { convert(it) }
            )
        }.also {
            if (wrapper.error) {
                it.setError(wrapper.errorCode)
            }
            it.status = wrapper.status
        }
    }

    /**
     * Maps ingredient products from ui model to data model.
     * @param ingredient ui model to convert
     */
    fun convert(ingredient: RecipeIngredientProducts): RecipeProductIngredientModel {
        return ingredient.run {
            RecipeProductIngredientModel(
                token = token,
                summary = summary,
                upcs = upcs,
                products = products.map { cartProduct ->
                    cartProduct.run {
                        // Coupon and monetization details are copied explicitly onto each rebuilt
                        // cart item.
                        CartItem(cartProduct).also {
                            it.couponDetails = cartProduct.couponDetails
                            it.monetizationDetails = cartProduct.monetizationDetails
                        }
                    }
                }
            )
        }.also {
            if (ingredient.error) {
                it.setError(ingredient.errorCode)
            }
            it.status = ingredient.status
        }
    }
}
