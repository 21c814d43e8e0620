package com.taltelin.mobile.recipes.util.analytics

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * Sends recipe analytics; most methods pair a standard event with a usage banner event built from
 * the same values.
 */
interface RecipesAnalyticsManager {
    fun sendEnterData(
        featureName: String,
        analyticsConfig: Int,
        pageName: String,
        event: String,
        componentName: String,
        eventCategory: String,
        loginState: Boolean,
        usageContext: String,
        itemIndex: Int,
    )
    fun sendEnterRecipeDetails(
        itemIndex: Int,
        pageName: String,
        recipeId: String,
        recipeName: String
    )
    fun sendEnterShopIngredients(
        itemIndex: Int,
        numUnmatched: Int,
        recipeId: String,
        recipeName: String,
        pageName: String
    )
    /**
     * Both events are sent together, so callers build the pair from the same inputs to keep them
     * consistent.
     */
    fun sendEvents(usageEvent: UsageAnalyticsBannerEvent, event: AnalyticsEvent)
    fun sendExitData(exitLink: String)
    fun sendIngredientBrowseAlternatives(
        itemIndex: Int,
        pageName: String
    )
    @Deprecated(
        message = "We should be sending a SaveRecipeScenario instead",
        replaceWith = ReplaceWith("analyticsManager.sendScenarioAnalytics(SaveRecipeScenario())")
    )
    /**
     * The item index defaults to zero when omitted, so callers that skip it report position zero.
     */
    fun sendMarkAsFavoriteRecipe(itemIndex: Int = 0,
        pageName: String ,
        eventCategory: String,
        componentName: String,
        recipeId: String,
        recipeName: String,
        eventName: String,
        usageContext: String,)
}
