package com.taltelin.mobile.recipes.provider.domain.model

import androidx.annotation.Keep
import com.taltelin.mobile.cart.domain.CartItem

/**
 * Adds cart items to an ingredient and passes the other fields up unchanged.
 */
@Keep
class RecipeProductIngredientModel(
        val products: List<CartItem> = emptyList(),
        token: String = "",
        summary: String = "",
        upcs: List<String> = emptyList()
) : RecipeIngredientModel(token, summary, upcs)
