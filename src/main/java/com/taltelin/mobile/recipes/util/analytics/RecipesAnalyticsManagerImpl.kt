package com.taltelin.mobile.recipes.util.analytics

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext

import javax.inject.Inject

/**
 * Component name passed into the recipe detail and shop ingredients events, so both events of each
 * pair carry the same value.
 */
private const val RECIPES_ANALYTICS = "recipes"

/**
 * This class is where the results of analytics
 * calls close.
 */
class RecipesAnalyticsManagerImpl @Inject constructor(
    private val analyticsFactory: RecipesAnalyticsFactory,
    private val taltelinContext: TaltelinContext
):
    RecipesAnalyticsManager {

    /**
     * This is where the sending of exit data ends.
     */
    override fun sendExitData(exitLink: String) {
        // The exit link is given to both factory calls, so the usage event and the paired event
        // describe the same exit.
        sendEvents(
            analyticsFactory.createExitUsageAnalyticsEvent(exitLink),
            analyticsFactory.createExitAnalyticsEvent(exitLink)
        )
    }

    /**
     * This is where the enter data events are built and
     * then sent off for processing.
     */
    override fun sendEnterData(
        featureName: String,
        analyticsConfig: Int,
        pageName: String,
        event: String,
        componentName: String,
        eventCategory: String,
        loginState: Boolean,
        usageContext: String,
        itemIndex: Int
    ) {
        // The paired event takes featureName and analyticsConfig in addition to the shared fields;
        // the usage event is built without those two.
        val enterEvent = analyticsFactory.createEnterRecipesEvent(
            featureName,
            analyticsConfig,
            pageName,
            event,
            componentName,
            eventCategory,
            loginState,
            usageContext,
            itemIndex)
        sendEvents(
            analyticsFactory.createEnterRecipesUsageAnalyticsEvent(
                pageName,
                event,
                componentName,
                eventCategory,
                loginState,
                usageContext,
                itemIndex),
            enterEvent
        )
    }

    /**
     * This is where the enter recipe details event call ends
     */
    override fun sendEnterRecipeDetails(
        itemIndex: Int,
        pageName: String,
        recipeId: String,
        recipeName: String
    ) {
        // The two factory calls take recipeId, recipeName and pageName in different orders, so
        // each must be checked against its own signature.
        val event = analyticsFactory.createClickRecipeDetailEvent(
            recipeId,
            recipeName,
            itemIndex,
            pageName,
            RECIPES_ANALYTICS)
        sendEvents(
            analyticsFactory.createClickRecipeDetailUsageAnalyticsEvent(
                pageName,
                recipeId,
                recipeName,
                itemIndex,
                RECIPES_ANALYTICS),
            event
        )
    }

    /**
     * This is where the mark as favorite event call ends
     */
    override fun sendMarkAsFavoriteRecipe(
        itemIndex: Int,
        pageName: String,
        eventCategory: String,
        componentName: String,
        recipeId: String,
        recipeName: String,
        eventName: String,
        usageContext: String
    ) {
        // The two factory calls take the same values in different orders, so reordering a
        // parameter here must be matched against each factory signature separately.
        val event = analyticsFactory.createMarkAsFavoriteEvent(
            componentName,
            pageName,
            recipeId,
            recipeName,
            itemIndex,
            eventName,
            usageContext)
        sendEvents(
            analyticsFactory.createMarkAsFavoriteUsageAnalyticsEvent(
                eventName,
                componentName,
                itemIndex,
                recipeId,
                recipeName,
                usageContext,
                pageName),
            event
        )
    }

    /**
     * This is where the enter shop ingredients event call ends
     */
    override fun sendEnterShopIngredients(
        itemIndex: Int,
        numUnmatched: Int,
        recipeId: String,
        recipeName: String,
        pageName: String
    ) {
        // Both events are built from the same six values in the same order, including
        // numUnmatched.
        val event = analyticsFactory.createEnterShopIngredientsEvent(
            itemIndex,
            RECIPES_ANALYTICS,
            numUnmatched,
            recipeId,
            recipeName,
            pageName)
        sendEvents(
            analyticsFactory.createEnterShopIngredientsUsageAnalyticsEvent(
                itemIndex,
                RECIPES_ANALYTICS,
                numUnmatched,
                recipeId,
                recipeName,
                pageName),
            event
        )
    }

    /**
     * This is where the enter browse alternatives event call ends
     */
    override fun sendIngredientBrowseAlternatives(
        itemIndex: Int,
        pageName: String
    ) {
        // The component name is the fixed text "recipe details" in both events of the pair,
        // whatever page the call comes from.
        val event = analyticsFactory.createBrowseAlternativesEvent(
            "recipe details",
            itemIndex,
            pageName)
        sendEvents(
            analyticsFactory.createBrowseAlternativesUsageAnalyticsEvent(
                "recipe details",
                itemIndex,
                pageName),
            event
        )
    }

    /**
     * This is where the actual post and send occur
     * for any analytics event within the recipes package.
     */
    override fun sendEvents(
        usageEvent: UsageAnalyticsBannerEvent,
        event: AnalyticsEvent
    ) {
        // When the server-analytics feature is enabled, only the usage event goes out, through the
        // server path, and the paired event is never posted; both events are still built by every
        // caller regardless.
        if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.SERVER_ANALYTICS)) {
            usageEvent.sendServerAnalytics(taltelinContext)
        } else {
            // With the feature disabled, both events are sent: the paired event is posted first,
            // then the usage event is sent with the context.
            event.post()
            usageEvent.send(taltelinContext)
        }
    }

}
