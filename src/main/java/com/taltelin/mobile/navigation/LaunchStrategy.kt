package com.taltelin.mobile.navigation

import android.os.Bundle

/**
 * Describe how to launch requested [NavItem]
 *
 */
interface LaunchStrategy {
    /**
     * The bundle defaults to null; implementations shown here ignore it.
     */
    fun launch(it: NavItem, bundle: Bundle? = null)
}
