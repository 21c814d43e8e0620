package com.taltelin.mobile.recipes.util.analytics

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

import javax.inject.Inject

/**
 * Standardized way to create analytics events for Recipes
 */
class RecipesAnalyticsFactoryImpl @Inject constructor() : RecipesAnalyticsFactory {
    /**
     * Builds the exit event with a fixed channel, state and action; only the exit link varies. The
     * analytics config is always zero.
     */
    override fun createExitAnalyticsEvent(exitLink: String): AnalyticsEvent {
        return object : AnalyticsEvent() {
            override fun getChannel(): String = CHANNEL_NAME

            override fun getState(): String = STATE_NAME

            override fun getAnalyticsConfig(): Int = 0

            override fun getAction(): String = USAGE_CONTEXT_EXIT
        }.apply {
            // The map is merged into the context data after construction, so any key already
            // present with the same name is replaced by these values.
            contextData.putAll(
                hashMapOf(
                    CATEGORY to NAVIGATION,
                    APP_EVENT_INFO_EVENT_NAME to EXIT,
                    COMPONENT_NAME to RECIPES,
                    EXIT_LINK to exitLink,
                    USAGE_CONTEXT to USAGE_CONTEXT_EXIT
                )
            )
        }
    }

    /**
     * Usage counterpart of the exit event; the page name is always the recipes state name rather
     * than a caller value.
     */
    override fun createExitUsageAnalyticsEvent(exitLink: String): UsageAnalyticsBannerEvent {
        return UsageAnalyticsBannerEvent(EXIT, RECIPES, USAGE_CONTEXT_EXIT).apply {
            contextData.putAll(
                hashMapOf(
                    EVENT_CATEGORY to NAVIGATION,
                    ACTION_KEY to USAGE_CONTEXT_EXIT,
                    EXIT_LINK to exitLink,
                    PAGE_NAME to STATE_NAME
                )
            )
        }
    }

    /**
     * Every channel, state and config value comes from the caller, unlike the other builders,
     * which fix the channel to the recipes channel and the config to zero.
     */
    override fun createEnterRecipesEvent(
        featureName: String,
        analyticsConfig: Int,
        pageName: String,
        event: String,
        componentName: String,
        eventCategory: String,
        loginState: Boolean,
        usageContext: String,
        itemIndex: Int
    ): AnalyticsEvent {
        return object : AnalyticsEvent() {
            override fun getChannel(): String = featureName
            override fun getState(): String = pageName
            override fun getAnalyticsConfig(): Int = analyticsConfig
        }.apply {
            // The login state and item index are stored as boolean and integer values, not
            // strings.
            contextData.putAll(
                hashMapOf(
                    CATEGORY to eventCategory,
                    APP_EVENT_INFO_EVENT_NAME to event,
                    COMPONENT_NAME to componentName,
                    USAGE_CONTEXT to usageContext,
                    LOGIN_STATE to loginState,
                    ITEM_INDEX to itemIndex
                )
            )
        }
    }

    /**
     * Holds the same data as the enter event minus the channel and config, with the event,
     * component and usage context passed to the banner event constructor instead of put in the
     * map.
     */
    override fun createEnterRecipesUsageAnalyticsEvent(
        pageName: String,
        event: String,
        componentName: String,
        eventCategory: String,
        loginState: Boolean,
        usageContext: String,
        itemIndex: Int
    ): UsageAnalyticsBannerEvent {
        return UsageAnalyticsBannerEvent(event, componentName, usageContext).apply {
            contextData.putAll(
                hashMapOf(
                    EVENT_CATEGORY to eventCategory,
                    PAGE_NAME to pageName,
                    ITEM_INDEX to itemIndex,
                    LOGIN_STATE to loginState
                )
            )
        }
    }

    /**
     * The event name and usage context are fixed, so callers choose only the page, component,
     * recipe and position.
     */
    override fun createClickRecipeDetailUsageAnalyticsEvent(
        pageName: String,
        recipeId: String,
        recipeName: String,
        itemIndex: Int,
        componentName: String,
    ): UsageAnalyticsBannerEvent {
        return UsageAnalyticsBannerEvent(
            RECIPE_CLICK_DETAIL_EVENT_NAME,
            componentName,
            USAGE_CONTEXT_RECIPE_CLICK_DETAIL
        ).apply {
            contextData.putAll(
                hashMapOf(
                    EVENT_CATEGORY to RECIPES,
                    PAGE_NAME to pageName,
                    RECIPE_ID to recipeId,
                    RECIPE_NAME to recipeName,
                    ITEM_INDEX to itemIndex
                )
            )
        }
    }

    override fun createClickRecipeDetailEvent(
        recipeId: String,
        recipeName: String,
        itemIndex: Int,
        pageName: String,
        componentName: String
    ): AnalyticsEvent {
        return object : AnalyticsEvent() {
            override fun getChannel(): String = CHANNEL_NAME

            override fun getState(): String = pageName

            override fun getAnalyticsConfig(): Int = 0
        }.apply {
            contextData.putAll(
                hashMapOf(
                    CATEGORY to RECIPES,
                    APP_EVENT_INFO_EVENT_NAME to RECIPE_CLICK_DETAIL_EVENT_NAME,
                    COMPONENT_NAME to componentName,
                    RECIPE_ID to recipeId,
                    RECIPE_NAME to recipeName,
                    ITEM_INDEX to itemIndex,
                    USAGE_CONTEXT to USAGE_CONTEXT_RECIPE_CLICK_DETAIL
                )
            )
        }
    }

    /**
     * The event category is always recipes, whatever event name or usage context the caller
     * passes.
     */
    override fun createMarkAsFavoriteUsageAnalyticsEvent(
        eventName: String,
        componentName: String,
        itemIndex: Int,
        recipeId: String,
        recipeName: String,
        usageContext: String,
        pageName: String
    ): UsageAnalyticsBannerEvent {
        return UsageAnalyticsBannerEvent(
            eventName,
            componentName,
            usageContext
        ).apply {
            contextData.putAll(
                hashMapOf(
                    EVENT_CATEGORY to RECIPES,
                    ITEM_INDEX to itemIndex,
                    RECIPE_ID to recipeId,
                    RECIPE_NAME to recipeName,
                    PAGE_NAME to pageName
                )
            )
            // No item index is reported from the recipe detail information page
            if(pageName == RECIPE_DETAIL_INFORMATION_PAGE_NAME)
                // The item index is put in first and then dropped, so an event from the recipe
                // detail information page carries no item index key at all, not a zero. The match
                // is exact, so any other page name keeps it.
                contextData.remove(ITEM_INDEX)
        }
    }

    /**
     * Unlike the usage event, this one records the usage context under both the action key and the
     * usage context key.
     */
    override fun createMarkAsFavoriteEvent(
        componentName: String,
        pageName: String,
        recipeId: String,
        recipeName: String,
        itemIndex: Int,
        eventName: String,
        usageContext: String
    ): AnalyticsEvent {
        return object : AnalyticsEvent() {
            override fun getChannel(): String = CHANNEL_NAME

            override fun getState(): String = pageName

            override fun getAnalyticsConfig(): Int = 0
        }.apply {
            contextData.putAll(
                hashMapOf(
                    COMPONENT_NAME to componentName,
                    CATEGORY to RECIPES,
                    RECIPE_ID to recipeId,
                    RECIPE_NAME to recipeName,
                    ITEM_INDEX to itemIndex,
                    APP_EVENT_INFO_EVENT_NAME to eventName,
                    ACTION_KEY to usageContext,
                    USAGE_CONTEXT to usageContext,
                )
            )
            // No item index is reported from the recipe detail information page
            if(pageName == RECIPE_DETAIL_INFORMATION_PAGE_NAME)
                // Same rule as the usage event: on the recipe detail information page the item
                // index key is removed after the map is merged, so only the other keys reach the
                // event.
                contextData.remove(ITEM_INDEX)
        }
    }

    /**
     * The count of unmatched ingredients is stored as an integer alongside the recipe fields.
     */
    override fun createEnterShopIngredientsUsageAnalyticsEvent(
        itemIndex: Int,
        componentName: String,
        numUnmatched: Int,
        recipeId: String,
        recipeName: String,
        pageName: String
    ): UsageAnalyticsBannerEvent {
        return UsageAnalyticsBannerEvent(
            SHOP_RECIPE_EVENT_NAME,
            componentName,
            USAGE_CONTEXT_SHOP_RECIPE
        ).apply {
            contextData.putAll(
                hashMapOf(
                    ITEM_INDEX to itemIndex,
                    EVENT_CATEGORY to RECIPES,
                    RECIPE_ID to recipeId,
                    RECIPE_NAME to recipeName,
                    NUM_UNMATCHED to numUnmatched,
                    PAGE_NAME to pageName
                )
            )
        }
    }

    /**
     * Differs from the usage variant in storing the event name, component and usage context in the
     * map rather than the constructor; the page name is used only as the state.
     */
    override fun createEnterShopIngredientsEvent(
        itemIndex: Int,
        componentName: String,
        numUnmatched: Int,
        recipeId: String,
        recipeName: String,
        pageName: String
    ): AnalyticsEvent {
        return object : AnalyticsEvent() {
            override fun getChannel(): String = CHANNEL_NAME

            override fun getState(): String = pageName

            override fun getAnalyticsConfig(): Int = 0

        }.apply {
            contextData.putAll(
                hashMapOf(
                    ITEM_INDEX to itemIndex,
                    CATEGORY to RECIPES,
                    APP_EVENT_INFO_EVENT_NAME to SHOP_RECIPE_EVENT_NAME,
                    COMPONENT_NAME to componentName,
                    RECIPE_ID to recipeId,
                    RECIPE_NAME to recipeName,
                    NUM_UNMATCHED to numUnmatched,
                    USAGE_CONTEXT to USAGE_CONTEXT_SHOP_RECIPE
                )
            )
        }
    }

    /**
     * The category is navigation rather than recipes, matching the exit events.
     */
    override fun createBrowseAlternativesUsageAnalyticsEvent(
        componentName: String,
        itemIndex: Int,
        pageName: String
    ): UsageAnalyticsBannerEvent {
        return UsageAnalyticsBannerEvent(
            RECIPE_START_NAVIGATE_EVENT_NAME,
            componentName,
            USAGE_CONTEXT_VIEW_ALL
        ).apply {
            contextData.putAll(
                hashMapOf(
                    EVENT_CATEGORY to NAVIGATION,
                    PAGE_NAME to pageName,
                    ITEM_INDEX to itemIndex,
                )
            )
        }
    }

    override fun createBrowseAlternativesEvent(
        componentName: String,
        itemIndex: Int,
        pageName: String
    ): AnalyticsEvent {
        return object : AnalyticsEvent() {
            override fun getChannel(): String = CHANNEL_NAME

            override fun getState(): String = pageName

            override fun getAnalyticsConfig(): Int = 0

        }.apply {
            // The action and usage context both carry the browse ingredients action here, while
            // the matching usage event uses the view all context.
            contextData.putAll(
                hashMapOf(
                    COMPONENT_NAME to componentName,
                    CATEGORY to NAVIGATION,
                    ITEM_INDEX to itemIndex,
                    APP_EVENT_INFO_EVENT_NAME to RECIPE_START_NAVIGATE_EVENT_NAME,
                    ACTION_KEY to RECIPE_BROWSE_INGREDIENTS_ACTION,
                    USAGE_CONTEXT to RECIPE_BROWSE_INGREDIENTS_ACTION,
                )
            )
        }
    }

    companion object {
        private const val CATEGORY = "app.event.primaryCategory"
        private const val APP_EVENT_INFO_EVENT_NAME = "app.event.eventInfo.eventName"
        private const val COMPONENT_NAME = "componentName"
        private const val USAGE_CONTEXT = "usageContext"
        private const val LOGIN_STATE = "loginState"
        private const val EVENT_CATEGORY = "eventCategory"
        /**
         * Key shared by exit, favorite and usage events, so renaming it changes every event that
         * carries an action.
         */
        private const val ACTION_KEY = "myAction"
        private const val EXIT_LINK = "exitLink"
        private const val PAGE_NAME = "pageName"
        private const val ITEM_INDEX = "itemIndex"
        private const val RECIPE_ID = "recipeID"
        private const val RECIPE_NAME = "recipeName"
        private const val NUM_UNMATCHED = "numUnmatched"
        private const val CHANNEL_NAME = "app:recipes"
        /**
         * Equal to the channel name, so exit events report the same value as both channel and
         * state.
         */
        private const val STATE_NAME = "app:recipes"
        /**
         * Compared by exact string equality against the page name passed to the favorite events; a
         * page name differing only in case or suffix keeps the item index.
         */
        private const val RECIPE_DETAIL_INFORMATION_PAGE_NAME = "app:recipes:detail:information"
        private const val RECIPES = "recipes"
        private const val NAVIGATION = "navigation"
        private const val EXIT = "exit-app"
        private const val USAGE_CONTEXT_EXIT = "exit app"
        private const val RECIPE_CLICK_DETAIL_EVENT_NAME = "recipe-view-details"
        private const val USAGE_CONTEXT_RECIPE_CLICK_DETAIL = "view recipe"
        private const val SHOP_RECIPE_EVENT_NAME = "shop-recipe"
        private const val USAGE_CONTEXT_SHOP_RECIPE = "shop recipe"
        private const val RECIPE_START_NAVIGATE_EVENT_NAME = "start-navigate"
        private const val USAGE_CONTEXT_VIEW_ALL = "view all"
        private const val RECIPE_BROWSE_INGREDIENTS_ACTION = "browse ingredients"
    }
}
