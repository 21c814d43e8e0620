package com.taltelin.mobile.appshortcuts.launchers

import com.taltelin.mobile.appshortcuts.domain.ShortcutItem
import com.taltelin.mobile.context.TaltelinContext

/**
 * This interface will define an abstract and generic ShortcutLaunchStrategy from an app shortcut
 */
interface ShortcutLaunchStrategy {
    /**
     * Receives the whole item so a strategy can read its id, launch class and flags without
     * separate parameters.
     */
    fun launch(taltelinContext: TaltelinContext, shortcutItem: ShortcutItem)
}
