package com.taltelin.mobile.recipes.provider.domain.model

import com.taltelin.mobile.cart.domain.CartItem

/**
 * The model used for products provided for the recipe instructions.
 */
public data class RecipeProductIngredientsWrapperModel(
    val recipeId: String = "",
    val divisionId: String = "",
    val storeNumber: String = "",
    val recipeProducts: List<RecipeProductIngredientModel> = listOf()
) : BaseModel() {

    /**
     * Returns a list of product models associated with the main wrapper provided for the recipe
     * products.
     *
     * @return - The list of CartItem products.
     */
    fun allProducts(): List<CartItem> {
        // Products keep ingredient order, then each ingredient's own order; duplicates across
        // ingredients are kept, and an empty recipeProducts gives an empty list.
        val allProducts = mutableListOf<CartItem>()
        recipeProducts.forEach { ingredient ->
            allProducts.addAll(ingredient.products)
        }
        // A new list is built on each call, so changing it leaves recipeProducts untouched.
        return allProducts
    }
}
