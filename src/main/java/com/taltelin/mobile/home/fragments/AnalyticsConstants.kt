package com.taltelin.mobile.home.fragments

// Constants for use by all fragments within this package
const val SHOP_YOUR_FAVS_BEVERAGES_USAGE: String = "beverages"
/**
 * The category constants are passed as the usage value of StartNavigateEvent, so changing a string
 * changes what analytics records.
 */
const val SHOP_YOUR_FAVS_DAIRY_USAGE: String = "dairy"
const val SHOP_YOUR_FAVS_PRODUCE_USAGE: String = "produce"
const val SHOP_YOUR_FAVS_SNACKS_USAGE: String = "snacks"
const val QUICK_NAV_COUPONS_LINK_USAGE: String = "coupons"
const val QUICK_NAV_SALE_ITEMS_LINK_USAGE: String = "sale items"
const val QUICK_NAV_WEEKLY_ADS_LINK_USAGE: String = "weekly ad"
