package com.taltelin.mobile.navigation

import android.app.Activity
import android.content.Context
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * Builds NewTaskLaunchStrategy instances that share the injected context and selection holder,
 * keyed by activity class.
 */
class NewTaskLaunchStrategyFactory @Inject constructor(
    private val context: Context,
    private val selectedNavigationItem: SelectedNavigationItem
) {
    operator fun get(activityClass: Class<out Activity>) =
        NewTaskLaunchStrategy(context, selectedNavigationItem, activityClass)

    /**
     * Kotlin class overload that delegates to the Java Class variant.
     */
    operator fun get(activityClass: KClass<out Activity>) = get(activityClass.java)
}
