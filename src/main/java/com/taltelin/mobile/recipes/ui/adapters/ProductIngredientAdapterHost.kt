package com.taltelin.mobile.recipes.ui.adapters

import com.taltelin.mobile.recipes.ui.model.RecipeIngredientProducts

/**
 * Interface for a Product Adapter Host to implement so the adapter can perform actions.
 */
interface ProductIngredientAdapterHost : ProductAdapterHost {
    /**
     * Performs the browse alternatives clicked action.
     * @param shopIngredient RecipeIngredientProducts
     * @param position item position
     */
    fun browseAlternativesClicked(shopIngredient: RecipeIngredientProducts, position: Int)
}
