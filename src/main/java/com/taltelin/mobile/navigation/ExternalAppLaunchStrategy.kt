package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.banner.BannerHelper
import javax.inject.Inject

/**
 * This [LaunchStrategy] implementation will launch the target application using checking
 * for an installed application and launching that app if not present, go to the play store.
 */
class ExternalAppLaunchStrategy @Inject constructor(
    private val context: Context,
    private val packageName: String
) : LaunchStrategy {

    override fun launch(it: NavItem, bundle: Bundle?) {
        // A null intent means the package is not installed or has no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)

        if (intent != null) {
            // The context is the application's, as the other launch strategies get: the app (or
            // the store page) opens in a task of its own.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            // The Play Store is the fallback so the user can install the missing app.
            BannerHelper.goToPlayStore(context, packageName)
        }
    }
}
