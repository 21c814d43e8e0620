/*
 * AppShortcutUtil uses it for the sign-in shortcut only; it ignores the item's launchClass and
 * builds the login intent through the login screen's own intent builder.
 */
package com.taltelin.mobile.appshortcuts.launchers

import android.content.Intent
import com.taltelin.mobile.analytics.AnalyticsFeatureNames
import com.taltelin.mobile.appshortcuts.domain.ShortcutItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.user.ui.LoginToApplicationActivity

/**
 * Opens the sign-in screen, telling analytics that sign-in started from the app shortcut.
 */
class SignInShortcutLaunchStrategy : ShortcutLaunchStrategy {
    override fun launch(taltelinContext: TaltelinContext, shortcutItem: ShortcutItem) {
        // The app shortcut launcher name is passed as both analytics details, marking where sign
        // in began.
        val intent = LoginToApplicationActivity.IntentBuilder.forLogin(taltelinContext)
            .withAnalyticsDetails(
                AnalyticsFeatureNames.APP_SHORTCUT_LAUNCHER,
                AnalyticsFeatureNames.APP_SHORTCUT_LAUNCHER
            )
            .create()
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        taltelinContext.applicationContext.startActivity(intent)
    }
}
