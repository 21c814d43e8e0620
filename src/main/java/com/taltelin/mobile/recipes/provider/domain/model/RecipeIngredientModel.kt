package com.taltelin.mobile.recipes.provider.domain.model

import androidx.annotation.Keep

/**
 * Kept from shrinking; each ingredient also carries its own load state.
 */
@Keep
open class RecipeIngredientModel(
        val token: String = "",
        val summary: String = "",
        val upcs: List<String> = emptyList()
) : BaseModel()
