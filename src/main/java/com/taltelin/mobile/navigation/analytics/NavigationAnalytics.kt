package com.taltelin.mobile.navigation.analytics

import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.analytics.events.common.NavigateAnalyticsHelper
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.BottomNavigation
import com.taltelin.mobile.navigation.CustomTabLaunchStrategy
import com.taltelin.mobile.navigation.ExternalLink
import com.taltelin.mobile.navigation.NavItem
import com.taltelin.mobile.navigation.NavigationItem
import com.taltelin.mobile.navigation.NavigationMenu
import javax.inject.Inject

class NavigationAnalytics @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val analyticsHelper: NavigateAnalyticsHelper
) {

    fun sendHamburgerNavigationAnalytic(item: NavigationMenu.Item) {
        if (shouldSendAnalytics(item)) {
            val usageCtx = buildUsageContext(item, "menubar")
            val navItem = item.navItem

            if (navItem is NavigationItem) {
                startNavigateAnalytic(item.rank, "menubar", usageCtx)
            } else if (navItem is ExternalLink) {
                // The link URL is null unless the strategy is a CustomTabLaunchStrategy.
                sendExitAppAnalytics((item.launchStrategy as? CustomTabLaunchStrategy)?.buildUrl(item.navItem), "menubar", usageCtx, item.rank)
            }
        }
    }

    fun sendBottomBarNavigationAnalytics(item: BottomNavigation.Item) {
        if (shouldSendAnalytics(item)) {
            val usageCtx = buildUsageContext(item)
            val navItem = item.navItem

            if (navItem is NavigationItem) {
                startNavigateAnalytic(item.rank, "bottom navigation", usageCtx)
            } else if (navItem is ExternalLink) {
                sendExitAppAnalytics((item.launchStrategy as? CustomTabLaunchStrategy)?.buildUrl(item.navItem), "bottom navigation", usageCtx, item.rank)
            }
        }
    }

    /**
     * Items with id 19 or 28 send no hamburger or bottom bar analytics.
     */
    private fun shouldSendAnalytics(navItem: NavItem): Boolean {
        // items 19 and 28 are never reported from here
        return navItem.id != ApplicationNavigationItem.LISTS && navItem.id != ApplicationNavigationItem.CART
    }

    /**
     * Ids 5, 12, 31, 33 and 41 use fixed names; other items use their lowercased title string, so
     * the value follows the device locale.
     */
    private fun buildUsageContext(menuItem: BottomNavigation.Item): String {
        return when (menuItem.id) {
            ApplicationNavigationItem.BANNER_CARD -> "plus card"
            ApplicationNavigationItem.LITTLE_CLINIC -> "little clinic"
            ApplicationNavigationItem.REWARDS_MASTERCARD -> "taltelin credit card"
            ApplicationNavigationItem.FLORAL -> "floral"
            ApplicationNavigationItem.DIRECT -> "fred meyer direct"
            else -> taltelinContext.applicationContext.getString(menuItem.titleRes).toLowerCase()
        }
    }

    private fun buildUsageContext(menuItem: NavigationMenu.Item, componentName: String): String {
        val itemName = when (menuItem.id) {
            ApplicationNavigationItem.BANNER_CARD -> "plus card"
            ApplicationNavigationItem.LITTLE_CLINIC -> "little clinic"
            ApplicationNavigationItem.REWARDS_MASTERCARD -> "taltelin credit card"
            ApplicationNavigationItem.FLORAL -> "floral"
            ApplicationNavigationItem.DIRECT -> "fred meyer direct"
            else -> taltelinContext.applicationContext.getString(menuItem.titleRes).toLowerCase()
        }
        // Only called with "menubar" here, so the result is always prefixed, e.g. header "shop"
        // and item "floral" give "shop_floral".
        return if (componentName != "bottom navigation") {
            "${menuItem.group.analyticHeader}_$itemName"
        } else {
            itemName
        }
    }

    private fun sendExitAppAnalytics(externalLink: String?, componentName: String, usageContext: String, rank: Int) {
        // Rank is zero-based, so the reported position is one-based: rank 0 is sent as 1.
        analyticsHelper.postExternalLinkEvent(usageContext, componentName, externalLink, rank + 1)
    }

    private fun startNavigateAnalytic(rank: Int, componentName: String, usageContext: String) {
        analyticsHelper.postStartNavigateEvent(usageContext, componentName, null, rank + 1)
    }
}
