package com.taltelin.mobile.recipes.util

import androidx.annotation.StringRes
import com.taltelin.mobile.R
import javax.inject.Inject

/**
 * Implementing class for creating Recipe Error Messages
 */
internal class RecipesErrorFactoryImpl @Inject constructor() : RecipesErrorFactory {
    @StringRes
    override fun createErrorMessage(errorCode: Int): Int {
        // Codes not listed here, including negative ones, map to the generic http_response_error
        // message, so an unknown code still yields a valid string.
        return when (errorCode) {
            669 -> {
                R.string.recipes_common_error
            }
            670 -> {
                R.string.recipes_generic_offline_error
            }
            668 -> {
                R.string.not_connected_recipes
            }
            672 -> {
                R.string.not_connected_recipe_detail
            }
            673 -> {
                R.string.recipes_fail_add_recipe
            }
            674 -> {
                R.string.recipes_fail_remove_recipe
            }
            675 -> {
                R.string.not_connected_recipe_shop_ingredients
            }
            else -> R.string.http_response_error
        }
    }
}
