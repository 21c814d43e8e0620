package com.taltelin.mobile.purchasehistory.ui.controller

import androidx.fragment.app.Fragment
import com.taltelin.mobile.purchasehistory.list.CancelledOrdersFragment
import com.taltelin.mobile.purchasehistory.list.PendingOrdersFragment
import com.taltelin.mobile.purchasehistory.pastpurchases.PastPurchasesFragment

/**
 * Defines the tabs of the purchase history screen and the fragment shown for each.
 *
 * @property displayString Based on this string, represented tab will be loaded.
 * @property componentName Tab component name.
 * @property pageName Tab page name.
 * @property usageContext Tab usage context.
 * @property instanceClass Fragment class to instantiate for this tab.
 */
enum class PurchaseHistoryTab(
    val displayString: String,
    val componentName: String,
    val pageName: String,
    val usageContext: String,
    val instanceClass: Class<out Fragment>
) {
    /**
     * Tabs are declared in this order, which is the order values() returns them.
     */
    PENDING(
        displayString = "Pending",
        componentName = "pending purchases",
        pageName = "app:mypurchases:pending",
        usageContext = "pending purchases",
        instanceClass = PendingOrdersFragment::class.java
    ),

    /**
     * The constant name is spelled CANCELED while its display string is "Cancelled", so lookups
     * must use the display spelling.
     */
    CANCELED(
        displayString = "Cancelled",
        componentName = "cancelled purchases",
        pageName = "app:mypurchases:cancelled",
        usageContext = "cancelled purchases",
        instanceClass = CancelledOrdersFragment::class.java
    ),

    PAST(
        displayString = "Past",
        componentName = "past purchases",
        pageName = "app:mypurchases:past",
        usageContext = "past purchases",
        instanceClass = PastPurchasesFragment::class.java
    );

    /**
     * Display strings must stay unique across values, since only the first match is returned.
     */
    companion object {

        /**
         * Searches through the values and returns back the one that matches the input.
         *
         * @param displayString The string to match the value with.
         * @return PurchaseHistoryTab enum value whose display string equals this input, or null.
         */
        @JvmStatic
        fun getTabByDisplayString(displayString: String): PurchaseHistoryTab? {
            // Matching is exact and case-sensitive against displayString; an unknown string gives
            // null rather than throwing.
            return values().find { it.displayString == displayString }
        }
    }
}
