package com.taltelin.mobile.navigation

import android.content.Context
import javax.inject.Inject

/**
 * Wraps the injected context so each call builds a fresh strategy for one external package name.
 */
class ExternalAppLaunchStrategyFactory @Inject constructor(
    private val context: Context
) {

    /**
     * [packageName] - name of the external package which the application could launch.
     */
    fun get(packageName: String) = ExternalAppLaunchStrategy(context, packageName)
}
