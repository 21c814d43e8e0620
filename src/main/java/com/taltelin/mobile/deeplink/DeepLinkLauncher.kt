package com.taltelin.mobile.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity
import com.taltelin.mobile.util.log.Log

/**
 * Opens a deep link from inside the app (a promotion, an e-spot, a push message): the link goes
 * to [DeepLinkingActivity], whose routers take it to the screen it names or, for any other web
 * link, to the browser.
 */
object DeepLinkLauncher {

    private const val LOG_TAG = "DeepLinkLauncher"

    /**
     * @param context the context the link is followed from
     * @param taltelinContext the application's context
     * @param url the deep link; nothing is opened for a null or blank one
     * @param analyticsData where the link was followed from (component, position, caption), or null
     */
    @JvmStatic
    fun launch(
        context: Context,
        taltelinContext: TaltelinContext,
        url: String?,
        analyticsData: Map<String, String>?
    ) {
        if (url.isNullOrBlank()) {
            Log.w(LOG_TAG, "No deep link to open")
            return
        }
        if (analyticsData != null) {
            Log.d(LOG_TAG, "Opening $url from $analyticsData")
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()))
            .setClass(taltelinContext.applicationContext, DeepLinkingActivity::class.java)
        // A context that is no activity can only start the link in a task of its own.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Opens a deep link with the application's context.
     */
    @JvmStatic
    fun launch(context: Context, url: String?) {
        val taltelinContext =
            (context.applicationContext as TaltelinContextProvider).taltelinContext
        launch(context, taltelinContext, url, null)
    }
}
