package com.taltelin.mobile.deeplink

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dynatrace.android.callback.Callback
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity

import org.apache.commons.lang3.StringUtils

/**
 * Entry point for deep links started from outside the app. Opens the deep link URL extra
 * through [DeepLinkLauncher]; without one it opens the active shopping list or the home screen.
 */
class DeepLinkActivity : Activity(), TaltelinContextProvider {
    override fun getTaltelinContext(): TaltelinContext {
        val application: Application? = this.application
        // Throws ClassCastException if the application does not implement TaltelinContextProvider.
        val taltelinContextProvider: TaltelinContextProvider =
            application as TaltelinContextProvider
        return taltelinContextProvider.getTaltelinContext()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override reports to Callback before calling super, keeping the same order
        // throughout.
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
        // An extra that is present but null or empty counts as absent and falls through to the
        // other branches.
        if ((intent.hasExtra(EXTRA_DEEP_LINK_URL)
                        && !StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_DEEP_LINK_URL)))
        ) {
            // The deep link URL takes precedence over the active-list action when an intent
            // carries both.
            DeepLinkLauncher.launch(
                this,
                getTaltelinContext(),
                intent.getStringExtra(EXTRA_DEEP_LINK_URL),
                null
            )
        } else if (ACTION_DEEP_LINK_ACTIVE_LIST == intent.action) {
            startActivity(ShoppingListActivity.buildIntent(this, true))
        } else {
            startActivity(
                HomeActivity.buildHomeActivityIntent(this)
            )
        }
        // Every branch starts another screen, so this activity always finishes in onCreate and
        // never stays visible.
        finish()
    }

    public override fun onDestroy() {
        Callback.onDestroy(this)
        super.onDestroy()
    }

    public override fun onPause() {
        Callback.onPause(this)
        super.onPause()
    }

    public override fun onPostCreate(bundle: Bundle?) {
        Callback.onPostCreate(this)
        super.onPostCreate(bundle)
    }

    public override fun onPostResume() {
        Callback.onPostResume(this)
        super.onPostResume()
    }

    public override fun onRestart() {
        Callback.onRestart(this)
        super.onRestart()
    }

    public override fun onResume() {
        Callback.onResume(this)
        super.onResume()
    }

    public override fun onStart() {
        Callback.onStart(this)
        super.onStart()
    }

    public override fun onStop() {
        Callback.onStop(this)
        super.onStop()
    }

    companion object {
        private val LOG_TAG = DeepLinkActivity::class.java.canonicalName
        const val EXTRA_DEEP_LINK_URL = "urllink"
        const val EXTRA_DEEP_LINK_PUSH_NOTIF_ID = "EXTRA_DEEP_LINK_PUSH_NOTIF_ID"
        const val ACTION_DEEP_LINK_ACTIVE_LIST = "ACTION_DEEP_LINK_ACTIVE_LIST"

        /**
         * Given a URL and context, create an [Intent] that can be used to start
         * a DeepLink from outside of the application.
         *
         * @param context current Android context
         * @param url     deep link url
         * @return An ready-to-launch [Intent] that will start the deep link
         * activity.
         */
        fun createDeepLinkIntent(context: Context, url: String): Intent {
            val intent = Intent(context, DeepLinkActivity::class.java)
            intent.putExtra(EXTRA_DEEP_LINK_URL, url)
            return intent
        }

        /**
         * Given a context, create an [Intent] that starts the deep link
         * activity and opens the active shopping list.
         *
         * @param context current Android context
         * @return An ready-to-launch [Intent] that will start the deep link
         * activity.
         */
        fun createDeepLinkToActiveListIntent(context: Context): Intent {
            val intent = Intent(context, DeepLinkActivity::class.java)
            intent.action = ACTION_DEEP_LINK_ACTIVE_LIST
            return intent
        }
    }
}
