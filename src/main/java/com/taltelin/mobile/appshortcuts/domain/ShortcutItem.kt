package com.taltelin.mobile.appshortcuts.domain

import android.app.Activity
import com.taltelin.mobile.appshortcuts.launchers.ShortcutLaunchStrategy

/**
 * This class represents the concept of Shortcut for Static and Dynamic Shortcuts methods.
 *
 * ShortCut id, shortLabelResourceId, longLabelResourceId, logo resources, launchClass and launcher
 * must be provided by the caller.
 *
 * Use the boolean params as a feature flag if necessary.
 */
class ShortcutItem(
    var id: String,
    var shortLabelResourceId: Int,
    var longLabelResourceId: Int,
    var blueLogoResourceId: Int,
    var redLogoResourceId: Int,
    var launchClass: Class<out Activity>,
    var shortcutLauncher: ShortcutLaunchStrategy,
    var isEnabled: Boolean,
    var isShowIfAuthenticated: Boolean
) {
    /**
     * These ids double as the shortcut ids passed to the platform, so renaming one orphans
     * shortcuts already pinned under the old value.
     */
    companion object {
        const val HOMEID: String = "home"
        const val SHOPPINGLIST: String = "shoppingList"
        const val CART: String = "cart"
        const val SIGNIN: String = "signIn"
        const val SCANITEM: String = "scanItem"
        const val MYREWARDID: String = "myReward"
        const val MYCARDID: String = "myCard"
    }
}
