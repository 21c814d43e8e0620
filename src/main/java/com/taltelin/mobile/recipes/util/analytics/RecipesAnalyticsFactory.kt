package com.taltelin.mobile.recipes.util.analytics

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * Interface for creating analytics events for Recipes Scenarios
 */
interface RecipesAnalyticsFactory {

    /**
     * Factory to create the event for browse alternatives
     * @param componentName component name eVar value
     * @param itemIndex item index eVar value
     * @param pageName the page name the event will be associated with
     * @return analytics event for browse alternatives
     */
    fun createBrowseAlternativesEvent(
        componentName: String,
        itemIndex: Int,
        pageName: String
    ): AnalyticsEvent

    /**
     * Factory to create the UsageAnalyticsBanner event for browse alternatives
     * @param componentName component name eVar value
     * @param itemIndex item index eVar value
     * @param pageName the page name the event will be associated with
     * @return UsageAnalyticsBannerEvent for browse alternatives
     */
    fun createBrowseAlternativesUsageAnalyticsEvent(
        componentName: String,
        itemIndex: Int,
        pageName: String
    ): UsageAnalyticsBannerEvent

    /**
     * Factory to create the event for View Recipe
     * @param recipeId recipe ID value
     * @param recipeName recipe name eVar value
     * @param itemIndex item index eVar value
     * @param pageName the page name the event will be associated with
     * @param componentName component name eVar value
     * @return analytics event for View Recipe
     */
    fun createClickRecipeDetailEvent(
        recipeId: String,
        recipeName: String,
        itemIndex: Int,
        pageName: String,
        componentName: String
    ): AnalyticsEvent

    /**
     * Factory to create the UsageAnalyticsBanner event for View Recipe
     * @param pageName the page name the event will be associated with
     * @param recipeId recipe ID value
     * @param recipeName recipe name eVar value
     * @param itemIndex item index eVar value
     * @param componentName component name eVar value
     * @return UsageAnalyticsBannerEvent for View Recipe
     */
    fun createClickRecipeDetailUsageAnalyticsEvent(
        pageName: String,
        recipeId: String,
        recipeName: String,
        itemIndex: Int,
        componentName: String
    ): UsageAnalyticsBannerEvent

    /**
     * Factory to create the event for navigation
     * @param exitLink the link being navigated to
     * @return analytics for navigation
     */
    fun createExitAnalyticsEvent(
        exitLink: String
    ): AnalyticsEvent

    /**
     * Factory to create the UsageAnalyticsBanner event for navigation
     * @param exitLink the link being navigated to
     * @return UsageAnalyticsBannerEvent for navigation
     */
    fun createExitUsageAnalyticsEvent(
        exitLink: String
    ): UsageAnalyticsBannerEvent

    /**
     * Factory to create the event for save / remove recipe
     * @param componentName component name eVar value
     * @param pageName the page name the event will be associated with
     * @param recipeId recipe ID value
     * @param recipeName recipe name eVar value
     * @param itemIndex item index eVar value
     * @param eventName event eVar value
     * @param usageContext the usage context eVar value
     * @return analytics event for save /remove recipe
     */
    fun createMarkAsFavoriteEvent(
        componentName: String,
        pageName: String,
        recipeId: String,
        recipeName: String,
        itemIndex: Int,
        eventName: String,
        usageContext: String
    ): AnalyticsEvent

    /**
     * Factory to create the UsageAnalyticsBanner event for save / remove recipe
     * @param eventName event eVar value
     * @param componentName component name eVar value
     * @param itemIndex item index eVar value
     * @param recipeId recipe ID value
     * @param recipeName recipe name eVar value
     * @param usageContext the usage context eVar value
     * @param pageName the page name the event will be associated with
     * @return UsageAnalyticsBannerEvent for save / remove recipe
     */
    fun createMarkAsFavoriteUsageAnalyticsEvent(
        eventName: String,
        componentName: String,
        itemIndex: Int,
        recipeId: String,
        recipeName: String,
        usageContext: String,
        pageName: String
    ): UsageAnalyticsBannerEvent

    /**
     * Create enter recipes event
     *
     * @param featureName feature name value
     * @param analyticsConfig analytics configuration value
     * @param pageName the page name the event will be associated with
     * @param event event eVar value
     * @param componentName component name eVar value
     * @param eventCategory event category value
     * @param loginState loginState eVar value
     * @param usageContext the usage context eVar value
     * @param itemIndex item index eVar value
     * @return entry recipes event
     */
    fun createEnterRecipesEvent(
        featureName: String,
        analyticsConfig: Int,
        pageName: String,
        event: String,
        componentName: String,
        eventCategory: String,
        loginState: Boolean,
        usageContext: String,
        itemIndex: Int
    ): AnalyticsEvent

    /**
     * Create enter recipes usage analytics event
     *
     * @param pageName the page name the event will be associated with
     * @param event event eVar value
     * @param componentName component name eVar value
     * @param eventCategory event category value
     * @param loginState loginState eVar value
     * @param usageContext the usage context eVar value
     * @param itemIndex item index eVar value
     * @return entry recipes usage analytics event
     */
    fun createEnterRecipesUsageAnalyticsEvent(
        pageName: String,
        event: String,
        componentName: String,
        eventCategory: String,
        loginState: Boolean,
        usageContext: String,
        itemIndex: Int
    ): UsageAnalyticsBannerEvent

    /**
     * Create enter shop ingredients event
     *
     * @param itemIndex item index eVar value
     * @param componentName component name eVar value
     * @param numUnmatched number unmatched eVar value
     * @param recipeId recipe id eVar value
     * @param recipeName recipe name eVar value
     * @param pageName the page name the event will be associated with
     * @return entry shop ingredients event
     */
    fun createEnterShopIngredientsEvent(
        itemIndex: Int,
        componentName: String,
        numUnmatched: Int,
        recipeId: String,
        recipeName: String,
        pageName: String
    ): AnalyticsEvent

    /**
     * Create enter shop ingredients usage analytics event
     *
     * @param itemIndex item index eVar value
     * @param componentName component name eVar value
     * @param numUnmatched number unmatched eVar value
     * @param recipeId recipe id eVar value
     * @param recipeName recipe name eVar value
     * @param pageName the page name the event will be associated with
     * @return entry shop ingredients usage analytics event
     */
    fun createEnterShopIngredientsUsageAnalyticsEvent(
        itemIndex: Int,
        componentName: String,
        numUnmatched: Int,
        recipeId: String,
        recipeName: String,
        pageName: String
    ): UsageAnalyticsBannerEvent
}
