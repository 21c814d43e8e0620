package com.taltelin.mobile.analytics.events.instore

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListAnalyticUtil
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem

import javax.inject.Inject

/**
 * class to handle analytic upload events for list interactions spawned from Store Mode
 */
class InStoreListAnalyticsWrapper
    /**
     * Each send method builds a new event, whose constructor sends the server usage event, then
     * posts it through Adobe.
     */
    @Inject
    constructor(
        private val taltelinContext: TaltelinContext,
        private val inStoreShoppingListUsageAnalytics: InStoreShoppingListUsageAnalytics
    ) {
        /**
         * Add to list tracking event for Store Mode list carousel
         */
        fun sendAnalyticsForInStoreAddItem(
            item: ShoppingListItem,
            analytic: ProductAnalytic,
            favoriteProduct: Boolean,
            sendKpm: Boolean,
            itemAddedFromCart: Boolean
        ) = InStoreShoppingListAddItemEvent(
            taltelinContext = taltelinContext,
            item = item,
            analytic = analytic,
            favoriteProduct = favoriteProduct,
            sendKpm = sendKpm,
            itemAddedFromCart = itemAddedFromCart,
            inStoreShoppingListUsageAnalytics = inStoreShoppingListUsageAnalytics
        )
            .post()

        /**
         * View list tracking event for Store Mode list carousel
         */
        fun sendAnalyticsForInStoreListView(
            componentName: String,
            itemPosition: Int,
            numberOfListsString: String,
            fromHome: Boolean
        ) = InStoreShoppingListViewEvent(
            taltelinContext = taltelinContext,
            componentName = componentName,
            itemPosition = itemPosition,
            numberOfLists = numberOfListsString,
            fromHome = fromHome,
            inStoreShoppingListUsageAnalytics = inStoreShoppingListUsageAnalytics
        )
            .post()

        private class InStoreShoppingListAddItemEvent(
            taltelinContext: TaltelinContext,
            item: ShoppingListItem,
            analytic: ProductAnalytic,
            favoriteProduct: Boolean,
            sendKpm: Boolean,
            itemAddedFromCart: Boolean,
            inStoreShoppingListUsageAnalytics: InStoreShoppingListUsageAnalytics
        ) : AnalyticsEvent() {

            private val mProductString: String

            init {
                // Position is 1-based for reporting; scan-launched adds and unknown positions (-1
                // or below) report an empty string. Example: adapterPosition 0 reports "1".
                val position = if (analytic.isAutoLaunchedFromScan || analytic.adapterPosition <= -1) {
                    ""
                } else {
                    (analytic.adapterPosition + 1).toString()
                }

                putContextData("app.event.primaryCategory", "list")
                putContextData("app.event.eventInfo.eventName", "list-add")
                // This write replaces the one above for the same key, so "list-add-all1" is
                // recorded when the item came from the cart.
                putContextData("app.event.eventInfo.eventName", if (itemAddedFromCart) "list-add-all1" else "list-add")
                // Both events are attached to every add.
                putContextData("&&events", "event17,event40")
                putContextData(
                    "listInput",
                    inStoreShoppingListUsageAnalytics.getListInput(item)
                )
                putContextData("componentName", PATH)
                putContextData("usageContext", "add items to list")
                if (itemAddedFromCart) {
                    // "addall" marks a bulk add from the cart in place of a numeric index.
                    putContextData("itemIndex", "addall")
                }
                if (item.itemType == ShoppingListItemType.WEEKLY_AD) {
                    // The cast relies on itemType WEEKLY_AD always being a
                    // WeeklyAdShoppingListItem; any other class with that type throws here.
                    val weeklyAdItem = item as WeeklyAdShoppingListItem
                    putContextData("flyerID", weeklyAdItem.circularId)
                    putContextData("flyerItemID", weeklyAdItem.itemId)
                    putContextData("weeklyAdView", analytic.weeklyAdView)
                }

                // Built during init and returned unchanged by getProducts().
                mProductString =
                    ShoppingListAnalyticUtil.buildShoppingListAddInfo(
                        item,
                        PATH,
                        position,
                        analytic.searchTerm,
                        favoriteProduct,
                        analytic.monetizationDetails != null,
                        "",
                        null,
                        null
                    )

                // action and state are non-null constants, so the server usage event is always
                // sent here.
                action?.let { action ->
                    state?.let { state ->
                        inStoreShoppingListUsageAnalytics.buildAddItemUsageAnalyticsEvent(
                            eventCategory = "list",
                            eventName = if (itemAddedFromCart) "list-add-all1" else "list-add",
                            componentName = PATH,
                            usageContext = USAGE_CONTEXT,
                            myAction = action,
                            itemsList = listOf(item),
                            itemAddedFromCart = itemAddedFromCart,
                            analytic = analytic,
                            sendKpm = sendKpm,
                            pageName = state,
                            selectedCategory = ""
                        ).sendServerAnalytics(taltelinContext)
                    }
                }
            }

            // Returns the product string computed in init; it is never rebuilt.
            override fun getProducts(): String? {
                return mProductString
            }

            override fun getAction(): String = USAGE_CONTEXT

            override fun getState(): String = "app:shopping:list"
        }

        private class InStoreShoppingListViewEvent(
            taltelinContext: TaltelinContext,
            val componentName: String,
            itemPosition: Int,
            numberOfLists: String,
            private val fromHome: Boolean,
            inStoreShoppingListUsageAnalytics: InStoreShoppingListUsageAnalytics
        ) : AnalyticsEvent() {

            init {
                putContextData("app.event.primaryCategory", "list")
                putContextData("app.event.eventInfo.eventName", "view-list")

                putContextData("componentName", componentName)
                putContextData("usageContext", "view list")
                putContextData("listToolValue", numberOfLists)
                putContextData("primaryList", true)

                // Negative positions are left out; otherwise the index is 1-based, so position 2
                // reports 3.
                if (itemPosition >= 0) {
                    putContextData("itemIndex", itemPosition + 1)
                }

                // state depends on fromHome, a constructor property already set when init runs.
                state?.let { state ->
                    inStoreShoppingListUsageAnalytics.buildShoppingListNavigationAnalyticsEvent(
                        "list", "view-list", componentName, "view list", numberOfLists, state, itemPosition
                    ).sendServerAnalytics(taltelinContext)
                }
            }

            /**
             * The component name doubles as the Adobe channel.
             */
            override fun getChannel(): String? {
                return componentName
            }

            override fun getState(): String {
                    // Views launched from home report the in-store home page; all others report
                    // the shopping list page.
                    return if (fromHome) {
                        "app:home:in-store"
                    } else {
                        "app:shopping:list"
                    }
                }

            override fun getAction(): String = "view list"
        }
    }

/**
 * Shared by the add-item event as both component name and path passed to the product string
 * builder.
 */
private const val PATH = "list details"
private const val USAGE_CONTEXT = "add items to list"
