package com.taltelin.mobile.user.service.ws

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.service.AuthorizationInterruptionResponder
import javax.inject.Inject

/**
 * Reroute on unauthorized OR account reset
 *
 * Injected by Dagger and registered/unregistered with the Lifecycle
 */
class UserUnAuthorized @Inject constructor(
    private val authResponder: AuthorizationInterruptionResponder,
    private val taltelinContext: TaltelinContext
) : BroadcastReceiver(), LifecycleObserver {

    /**
     * Built once per instance, so register and unregister always use the same filter.
     */
    private val filter: IntentFilter = setUpIntentFilter()

    private fun setUpIntentFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction("com.taltelin.mobile.util.app.AccountResetUtil.ACTION_ACCOUNT_RESET")
        filter.addAction("com.taltelin.mobile.service.AuthorizationInterruptionResponder.ACTION_AUTHENTICATION")
        return filter
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // The extra, not the action, decides the response; an intent with neither extra is
        // ignored, and UNAUTHORIZED_USER wins if both are present.
        intent?.let {
            if (intent.hasExtra("UNAUTHORIZED_USER")) {
                authResponder.onAuthorizationRevoked(taltelinContext)
            } else if (intent.hasExtra("ACCOUNT_RESET")) {
                authResponder.onAccountReset(taltelinContext)
            }
        }
    }

    /**
     * Registered only while resumed, so broadcasts sent while paused are never delivered to this
     * receiver.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun applicationResumed() {
        LocalBroadcastManager.getInstance(taltelinContext.applicationContext)
            .registerReceiver(this, filter)
    }

    /**
     * Must pair with the ON_RESUME registration; LocalBroadcastManager removes this receiver from
     * every filter it was registered with.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun applicationPaused() {
        LocalBroadcastManager.getInstance(taltelinContext.applicationContext)
            .unregisterReceiver(this)
    }
}
