package com.taltelin.mobile.navigation

import android.os.Bundle

/**
 * This [LaunchStrategy] implementation will do nothing.
 */
object DoNothingLaunchStrategy : LaunchStrategy {

    /**
     * Selecting the item has no effect, for entries that need no navigation.
     */
    override fun launch(it: NavItem, bundle: Bundle?) {}
}
