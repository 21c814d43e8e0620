package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.AnalyticsEventInfo
import com.taltelin.mobile.analytics.events.common.ExternalLinkEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.app.GUIUtil
import javax.inject.Inject

/**
 * Router to route the url supplied through background activity to Chrome apps
 * The router generally follows the following check chain -
 * 1. isFeatureVisible
 * 2. Check to see if the deeplink intent is something that the router can handle
 * AND is not sufficiently handled by any of the more specific routers. Generally the orchestration
 * layer checks if the intent can is handleable with the call to handlesIntent() and the deeplink
 * intent is in a scheme handled by the Web view. If yes, then deeplink will need to be opened in a
 * web browser viz. Chrome and that's why this router has a telescoping nature
 * 3. getRoute returns the intent that can be used to open the deeplink in a web browser viz. Chrome
 */
class WebViewRouter @Inject constructor(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    /**
     * Always visible because this router is the last resort for any link.
     */
    override val isFeatureVisible = true

    /**
     * This doesn't need to be implemented for the WebView because every link is a web
     * link.
     */
    override fun loadMatcher() {

    }

    /**
     * Find the preferred browser if it exists and redirect the user to it.
     * If no preferred browser exists then find installed browsers instead.
     */
    override fun getRoute(intent: Intent): Intent = if (intent.scheme == "http" || intent.scheme == "https") {
        // Only http and https links reach this branch; every other scheme goes straight home
        // without an analytics event.
        val url = intent.dataString
        // The external-link event is posted before the browser lookup, so it is logged even when
        // no browser is found.
        ExternalLinkEvent(AnalyticsEventInfo("home", 0), url).post()
        val context = mTaltelinContext.applicationContext
        findBrowserToLaunch(context, url)
    } else {
        HomeActivity.buildHomeActivityIntent(mTaltelinContext.applicationContext)
    }

    /**
     * Searches for a browser and redirects the user if they choose.
     * @param url the url to be opened in the browser.
     */
    private fun findBrowserToLaunch(context: Context, url: String?): Intent {
        // Get the packageName for this application in order to exclude from the list this
        // apps package
        val nonTaltelinIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"))
        // The app's own package is skipped so it never offers itself as a browser.
        val appPackageName = context.applicationInfo.packageName
        val targetedIntent = ArrayList<Intent>()
        val pm = context.packageManager
        // The fixed probe URL only discovers which activities handle a plain http VIEW; the real
        // url is set on each targeted intent later.
        val resolved = pm.queryIntentActivities(nonTaltelinIntent, 0)

        if (!resolved.isNullOrEmpty()) {
            resolved
                .forEach {
                    // Chrome wins outright: the return exits findBrowserToLaunch from inside
                    // forEach, dropping any browsers already collected.
                    if (it.activityInfo.packageName == "com.android.chrome") {
                        val packageName = it.activityInfo.packageName
                        return buildIntentForBrowser(packageName, url)
                    } else if (it.activityInfo.packageName != appPackageName) {
                        val packageName = it.activityInfo.packageName
                        targetedIntent.add(buildIntentForBrowser(packageName, url))
                    }
                }
        }

        // With no candidate browser the user sees an error message and is sent home instead.
        return if (targetedIntent.size == 0) {
            val message = context.resources.getString(R.string.error_no_browser_client)
            GUIUtil.displayMessage(context, message)
            HomeActivity.buildHomeActivityIntent(context)
        } else {
            // The first candidate becomes the chooser's main target and the rest go in as initial
            // intents, e.g. three browsers give one target plus two extras.
            val chooserIntent = Intent.createChooser(targetedIntent.removeAt(0), "Choose a browser")

            // Add remaining intents to let the user choose which browser to use
            val extra = targetedIntent.toTypedArray<Parcelable>()
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extra)

            chooserIntent
        }
    }

    /**
     * Builds the intent to launch the browser.
     * @param packageName the packageName of the browser to be launched up
     * @param url the url to be opened in the browser
     * returns an intent to launch the browser.
     */
    private fun buildIntentForBrowser(packageName: String, url: String?): Intent {
        val targetedIntent = IntentUtil.buildIntentForOpeningWebpage(url)
        // Pinning the package makes the intent open in that browser rather than whichever default
        // handler exists.
        targetedIntent.setPackage(packageName)
        return targetedIntent
    }

    /**
     * Always returns true for this router because it is the last resort to load any link.
     */
    override fun handlesIntent(intent: Intent): Boolean = true
}
