package com.taltelin.mobile.components.network_notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Tells its listener when the device loses or regains a network connection, between
 * [register] and [unregister].
 */
class NetworkBroadcastReceiver(private val listener: NetworkListener) : BroadcastReceiver() {

    /**
     * Receives the connectivity changes.
     */
    interface NetworkListener {
        fun onNetworkLost()

        fun onNetworkAvailable()
    }

    /**
     * Starts listening; the sticky connectivity broadcast reports the current state at once.
     */
    @Suppress("DEPRECATION")
    fun register(context: Context) {
        context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val connected = connectivityManager?.activeNetworkInfo?.isConnected == true
        if (connected) {
            listener.onNetworkAvailable()
        } else {
            listener.onNetworkLost()
        }
    }
}
