package com.taltelin.mobile.navigation

import com.taltelin.mobile.R

/**
 * Collection of the high level purposes for each sidebar menu grouping.
 * Serves as the labels for the analytics.
 *
 * @property titleRes The string resource that represents the text displayed as the title
 * @property analyticHeader The display text for analytic purposes that represents the group
 */
enum class Group(val titleRes: Int? = null, val analyticHeader: String) {
    /**
     * Groups with a null title show no header text; HOME, TOP_FEATURES and BOTTOM all report
     * "more" to analytics.
     */
    HOME(null, MENU_ANALYTIC_HEADER_MORE),
    TOP_FEATURES(null, MENU_ANALYTIC_HEADER_MORE),
    ACCOUNT_INFO(R.string.side_menu_header_my_info, MENU_ANALYTIC_HEADER_MY_INFO),
    WELLNESS(R.string.side_menu_header_wellness, MENU_ANALYTIC_HEADER_WELLNESS),
    SHOPPING(R.string.side_menu_header_more_ways_to_shop, MENU_ANALYTIC_HEADER_MORE_WAYS_TO_SHOP),
    FINANCIAL_SERVICES(
        R.string.side_menu_header_financial_services,
        MENU_ANALYTIC_HEADER_FINANCIAL_SERVICES
    ),
    TALTELIN(R.string.side_menu_header_taltelin, MENU_ANALYTIC_HEADER_TALTELIN),
    MORE_APPS(R.string.side_menu_header_more_apps, MENU_ANALYTIC_HEADER_MORE_APPS),
    APP(R.string.side_menu_header_app, MENU_ANALYTIC_HEADER_APP),
    BOTTOM(null, MENU_ANALYTIC_HEADER_MORE)
}

/**
 * These strings are reported as analytics labels, so changing one splits reporting from earlier
 * data for that group.
 */
private const val MENU_ANALYTIC_HEADER_MORE = "more"
private const val MENU_ANALYTIC_HEADER_MY_INFO = "my info"
private const val MENU_ANALYTIC_HEADER_WELLNESS = "wellness"
private const val MENU_ANALYTIC_HEADER_MORE_WAYS_TO_SHOP = "more ways to shop"
private const val MENU_ANALYTIC_HEADER_FINANCIAL_SERVICES = "financial services"
/**
 * The TALTELIN group reports "northwind" rather than its enum name; keep them apart when editing
 * either.
 */
private const val MENU_ANALYTIC_HEADER_TALTELIN = "northwind"
private const val MENU_ANALYTIC_HEADER_MORE_APPS = "more apps"
private const val MENU_ANALYTIC_HEADER_APP = "app"
