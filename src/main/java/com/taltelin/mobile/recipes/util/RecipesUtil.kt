package com.taltelin.mobile.recipes.util

import android.view.View
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.recipes.ui.model.RecipeShopIngredientsWrapper

/**
 * Utility methods for the Recipes module.
 */
interface RecipesUtil {

    /**
     * Counts the ingredients without products
     * @param recipe [RecipeShopIngredientsWrapper] Wrapper class
     * @return [Int] number of ingredients that have no products
     */
    fun countIngredientsWithoutProducts(recipe: RecipeShopIngredientsWrapper): Int

    /**
     * Converts time in integer format to displayed format
     * @param time Int
     * @return String converted time
     */
    fun convertMinutesToDisplayTime(time: Int): String

    /**
     * Concatenate provided path to environment specific explore recipe base URL
     * @param banner relative path beyond configured explore recipe base URL
     * @return String environment specific explore recipe url
     */
    fun createBannerUrl(banner: String): String

    /**
     * If the [FeatureSet.FeatureToggle] provided is enabled, the visibility of the given [View]
     * is set to View.VISIBLE. If the [FeatureSet.FeatureToggle] is not enabled
     * the visibility is set to View.GONE
     * @param view the [View] to set the visibility for
     * @param feature the [FeatureSet.FeatureToggle] to check
     */
    fun visibilityByFeature(view: View, feature: FeatureSet.FeatureToggle)

    /**
     * If the [BootstrapFeatureWrapper.BootstrapFeature] provided is enabled, the visibility of the given [View]
     * is set to View.VISIBLE. If the [BootstrapFeatureWrapper.BootstrapFeature] is not enabled
     * the visibility is set to View.GONE
     * @param view the [View] to set the visibility for
     * @param feature the [BootstrapFeatureWrapper.BootstrapFeature] to check
     */
    fun visibilityByBootstrapFeature(view: View, feature: BootstrapFeatureWrapper.BootstrapFeature)
}
