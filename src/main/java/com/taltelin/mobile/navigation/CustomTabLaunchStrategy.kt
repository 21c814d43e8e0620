package com.taltelin.mobile.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.taltelin.mobile.R
import com.taltelin.mobile.util.app.GUIUtil
import dagger.Reusable
import javax.inject.Inject

/**
 * This [LaunchStrategy] implementation will launch the attached URL using
 * a Chrome Custom Tab.
 *
 * @param context the [Context]
 */
@Reusable
open class CustomTabLaunchStrategy @Inject constructor(
    private val context: Context
) : LaunchStrategy {

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
     */
    override fun launch(it: NavItem, bundle: Bundle?) {
        val url = buildUrl(it)

        // A device with no browser able to handle the tab throws ActivityNotFoundException; the
        // user gets a message instead of a crash.
        try {
            context.startActivity(
                CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    .setShowTitle(true)
                    .build().intent.setData(Uri.parse(url))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            GUIUtil.displayMessage(context, context.getString(R.string.error_no_browser_client))
        }
    }

    /**
     * This handles the building of the url based on the nav item sent in and returns it
     *
     * @param it the [NavItem]
     *
     * @return string version of the url built for the custom tab
     */
    open fun buildUrl(it: NavItem): String {
        // Only ExternalLink items work here; any other NavItem throws ClassCastException. The url
        // field is a string resource id, not a literal URL.
        return  context.getString((it as ExternalLink).url)
    }
}
