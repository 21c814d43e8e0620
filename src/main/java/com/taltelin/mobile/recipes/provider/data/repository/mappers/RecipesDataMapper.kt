package com.taltelin.mobile.recipes.provider.data.repository.mappers

import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.recipes.provider.data.api.models.PageResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipeIngredient
import com.taltelin.mobile.recipes.provider.data.api.models.RecipeIngredientsUpcResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipeResponse
import com.taltelin.mobile.recipes.provider.data.api.models.RecipesSuccessResponse
import com.taltelin.mobile.recipes.provider.domain.model.BaseModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeIngredientModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeIngredientsModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeProductIngredientModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipeProductIngredientsWrapperModel
import com.taltelin.mobile.recipes.provider.domain.model.RecipesModelWrapper
import com.taltelin.mobile.recipes.provider.domain.model.RecipesPage
import javax.inject.Inject

/**
 * Maps API responses into domain models and sets the status on each one, either "SUCCESS" or an
 * error code.
 */
class RecipesDataMapper @Inject constructor() {

    fun convert(response: RecipeResponse): RecipeModel {
        return RecipeModel(
            recipeId = response.recipeId ?: "",
            recipeImageUrl = response.recipeImage ?: "",
            headline = response.headline ?: "",
            totalTime = response.totalTimeInMinutes ?: 0,
            favorite = response.favorite ?: false,
            ingredientCount = response.ingredientCount ?: 0
        ).also {
            // A list entry needs both an id and a headline to count as valid; otherwise it is
            // marked with error 667 so the list conversion can drop it.
            if (it.recipeId.isNotEmpty() && it.headline.isNotEmpty())
                it.status = "SUCCESS"
            else
                it.setError(667)
        }
    }

    fun convertDetail(response: RecipeResponse): RecipeModel {
        return RecipeModel(
            recipeId = response.recipeId ?: "",
            recipeImageUrl = response.recipeImage ?: "",
            headline = response.headline ?: "",
            description = response.description ?: "",
            totalTime = response.totalTimeInMinutes ?: 0,
            cookTime = response.cookTimeInMinutes ?: 0,
            prepTime = response.prepTimeInMinutes ?: 0,
            difficulty = response.difficulty ?: "",
            serves = response.serves ?: 0,
            favorite = response.favorite ?: false,
            ingredients = response.ingredients.map { convert(it) },
            directions = response.directions
        ).also {
            // A detail counts as valid only with a non-blank headline and at least one ingredient;
            // the id is not checked here.
            if (it.headline.isNotBlank() && it.ingredients.isNotEmpty())
                it.status = "SUCCESS"
            else
                it.setError(667)
        }
    }

    fun convert(responseSuccess: RecipesSuccessResponse): RecipesModelWrapper {
        val recipes = RecipesModelWrapper()

        val responseRecipes = responseSuccess.recipes
        // A null or empty recipe list still yields an empty wrapper marked "SUCCESS".
        if (!responseRecipes.isNullOrEmpty()) {
            responseRecipes.forEach {
                val recipeModel = convert(it)
                // Recipes that failed validation are skipped, so the wrapper can hold fewer items
                // than the response.
                if (!recipeModel.error) {
                    recipes.recipes.add(recipeModel)
                }
            }
        }

        responseSuccess.page?.let {
            recipes.page = convert(it)
        }

        // The wrapper is marked successful even when every recipe was dropped.
        recipes.status = "SUCCESS"

        return recipes
    }

    fun convert(pageResponse: PageResponse): RecipesPage {
        return RecipesPage(
            number = pageResponse.number,
            size = pageResponse.size,
            totalPages = pageResponse.totalPages,
            totalElements = pageResponse.totalElements
        ).apply {
            status = "SUCCESS"
        }
    }

    /**
     * Needs a no-arg constructor on the class, because newInstance fails without one. An error
     * code of 0 means no error, so the given status is applied instead.
     */
    fun <DATA : BaseModel> createDomainModel(errorCode: Int = 0, clazz: Class<DATA>, status: String = "LOADING"): DATA {
        val domainModel = clazz.newInstance()
        if (errorCode != 0)
            domainModel.setError(errorCode)
        else
            domainModel.status = status
        return domainModel
    }

    fun convert(response: RecipeIngredient): RecipeIngredientModel {
        return RecipeIngredientModel(summary = response.summary ?: "")
    }

    fun convert(recipeId: String, divisionId: String, storeNumber: String, responseIngredientUPCs: RecipeIngredientsUpcResponse): RecipeIngredientsModel {
        return RecipeIngredientsModel(recipeId, divisionId, storeNumber).also {
            // Ingredients with a blank token, a blank summary or no UPCs are removed before the
            // status check.
            it.ingredients = responseIngredientUPCs.ingredients.map {
                RecipeIngredientModel(it.token ?: "", it.summary ?: "", it.getUpcs())
            }.filter {
                    ingredient: RecipeIngredientModel ->
                !ingredient.summary.isBlank() && !ingredient.token.isBlank() && ingredient.upcs.isNotEmpty()
            }
            // Status depends only on the identifiers, so an empty ingredient list still counts as
            // a success.
            if (it.recipeId.isNotBlank() && it.divisionId.isNotBlank() && it.storeNumber.isNotBlank())
                it.status = "SUCCESS"
            else
                it.setError(667)
        }
    }

    // Collects the first product matching each of the ingredient's UPCs
    private fun createProductIngredientModel(ingredient: RecipeIngredientModel, products: List<CartItem>): RecipeProductIngredientModel {
        val productList = mutableListOf<CartItem>()
        // UPCs with no matching product are skipped. Each match is the first product found, so one
        // product can appear again if two UPCs resolve to it.
        ingredient.upcs.forEach { upc ->
            products.find { product ->
                product.upc == upc
            }?.let {
                productList.add(it)
            }
        }

        return RecipeProductIngredientModel(
            products = productList,
            token = ingredient.token,
            summary = ingredient.summary,
            upcs = ingredient.upcs
        ).apply { status = "SUCCESS" }
    }

    fun createRecipeProductIngredientsModel(
        recipeId: String,
        divisionId: String,
        storeNumber: String,
        ingredientsModel: RecipeIngredientsModel,
        products: List<CartItem>
    ): RecipeProductIngredientsWrapperModel {
        return RecipeProductIngredientsWrapperModel(
            recipeId,
            divisionId,
            storeNumber,
            ingredientsModel.ingredients.map { createProductIngredientModel(it, products) }
                .filter { !it.error }).also {
            if (it.recipeId.isNotBlank() && it.divisionId.isNotBlank() && it.storeNumber.isNotBlank())
                it.status = "SUCCESS"
            else
                it.setError(667)
        }
    }
}
