package com.taltelin.mobile.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import javax.inject.Inject

/**
 * A strategy for launching a "main" feature screen that goes into a new task stack.
 * The screen is not launched again when its item is already the selected one.
 */
class NewTaskLaunchStrategy @Inject constructor(
    private val context: Context,
    private val selectedNavigationItem: SelectedNavigationItem,
    private val activityClass: Class<out Activity>
) : LaunchStrategy {
    override fun launch(it: NavItem, bundle: Bundle?) {
        // Skips launching when the item is already selected, so reselecting does not restart the
        // screen.
        if (it.id != selectedNavigationItem.id) {
            // NEW_TASK is required because context may not be an Activity; CLEAR_TOP reuses an
            // existing instance by dropping activities above it.
            val newTaskIntent = Intent(context, activityClass)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // A null bundle adds no extras.
            bundle?.apply {
                newTaskIntent.putExtras(this)
            }

            context.startActivity(newTaskIntent)
        }
    }
}
