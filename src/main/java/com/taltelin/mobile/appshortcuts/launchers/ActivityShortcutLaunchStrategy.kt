/*
 * AppShortcutUtil hands it every shortcut item except sign in, and it starts the item's
 * launchClass.
 */
package com.taltelin.mobile.appshortcuts.launchers

import android.content.Intent
import com.taltelin.mobile.appshortcuts.domain.ShortcutItem
import com.taltelin.mobile.context.TaltelinContext

/**
 * Opens the shortcut's screen: its launch class, in a new task.
 */
class ActivityShortcutLaunchStrategy : ShortcutLaunchStrategy {
    override fun launch(taltelinContext: TaltelinContext, shortcutItem: ShortcutItem) {
        val context = taltelinContext.applicationContext
        // The application context has no task, so the new-task flag is needed.
        context.startActivity(
            Intent(context, shortcutItem.launchClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
