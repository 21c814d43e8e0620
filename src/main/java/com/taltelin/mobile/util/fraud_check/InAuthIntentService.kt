package com.taltelin.mobile.util.fraud_check

import android.app.Application
import android.app.IntentService
import android.content.Context
import android.content.Intent

import com.inmobile.InMobile
import com.inmobile.MMEUtilities
import com.inmobile.tools.MultipartRequestUtil
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import com.taltelin.mobile.util.log.Log

/**
 * Runs inauth in a background thread
 */
class InAuthIntentService : IntentService("InAuthIntentService"), TaltelinContextProvider {

    /**
     * A null intent is ignored, with no work done.
     */
    override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            val applicationEnvironmentComponent = getTaltelinContext().getComponent(ApplicationEnvironmentComponent::class.java)
            // A missing option becomes an empty string rather than null before it is passed on.
            val accountId = applicationEnvironmentComponent.getOption("inauthAccountId") ?: ""
            val applicationId = applicationEnvironmentComponent.getOption("inauthApplicationId") ?: ""
            val messageUrl = applicationEnvironmentComponent.getOption("inauthMessageUrl") ?: ""
            when(it.action) {
                ACTION_SEND_LOGS -> {
                    // The extra is read as a non-null String, so an intent built without an order
                    // ID fails here.
                    val orderId: String = it.getStringExtra(EXTRA_ORDER_ID)!!
                    // A separate thread is started because the initiate and send calls are made
                    // from a callback after this method returns.
                    SendLogsThread(application, accountId, applicationId, messageUrl, orderId).start()
                }
                ACTION_SYNC_LOG_CONFIG -> {
                    SyncLogConfigThread(application, accountId, applicationId, messageUrl).start()
                }
                else -> {
                    // Only the two actions built by this companion are accepted; any other action
                    // throws.
                    throw UnsupportedOperationException(UNKNOWN_INAUTH_ACTION)
                }
            }
        }
    }

    /**
     * Assumes the Application implements TaltelinContextProvider; otherwise the cast throws.
     */
    override fun getTaltelinContext(): TaltelinContext = (application as TaltelinContextProvider).taltelinContext

    companion object {
        internal val TAG = InAuthIntentService::class.java.simpleName

        const val ACTION_SEND_LOGS = "ACTION_SEND_LOGS"
        const val ACTION_SYNC_LOG_CONFIG = "ACTION_SYNC_LOG_CONFIG"
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        const val UNKNOWN_INAUTH_ACTION = "Unknown Action for execution on In Auth"
        fun buildIntentForSyncLogConfig(applicationContext: Context): Intent
                = Intent(applicationContext, InAuthIntentService::class.java).apply {
            action = ACTION_SYNC_LOG_CONFIG
        }

        /**
         * The order ID travels as an extra under EXTRA_ORDER_ID.
         */
        fun buildIntentForSendLogs(orderId: String, applicationContext: Context): Intent {
            return Intent(applicationContext, InAuthIntentService::class.java).apply {
                action = ACTION_SEND_LOGS
                putExtra(EXTRA_ORDER_ID, orderId)
            }
        }
        /**
         * Base for the worker threads; each subclass initiates the SDK and does its own work in
         * the callback.
         */
        internal open class InAuthThread : Thread() {
            private val SERVER_KEYS_MESSAGE_FILE_NAME = "server_keys_message_hosted.json"

            protected fun initiate(application: Application, accountId: String?, applicationId: String?, messageUrl: String?,
                                   callback: (Map<String, Any>) -> Unit) {
                // Any exception from reading the key file or initiating is logged, so the thread
                // ends quietly instead of crashing.
                try {
                    InMobile.initiate(application, accountId,
                            MMEUtilities.readServerKeysMessage(application, SERVER_KEYS_MESSAGE_FILE_NAME),
                            applicationId, messageUrl, MultipartRequestUtil.sendObjectCallback(callback))
                } catch (e: Exception) {
                    Log.e(TAG, "Exception Occurred: ${e.message}")
                }
            }
        }

        internal class SendLogsThread(val application: Application, val accountId: String, val applicationId: String, val messageUrl: String, val orderId: String) : InAuthThread() {
            override fun run() {

                initiate(application, accountId, applicationId, messageUrl) { map ->
                    try {
                        Log.d(TAG, "Registration Map: $map")
                        // Logs are sent only after initiation reports back, using the map from
                        // that callback.
                        InMobile.sendLogs(orderId, messageUrl, MultipartRequestUtil.sendObjectCallback {
                            Log.d(TAG, "Logs sent successfully")
                        })
                    } catch (e: Exception) {
                        Log.e(TAG, "Exception Occurred: ${e.message}")
                    }
                }
            }
        }

        internal class SyncLogConfigThread(val application: Application, val accountId: String, val applicationId: String, val messageUrl: String) : InAuthThread() {
            override fun run() {
                initiate(application, accountId, applicationId, messageUrl) { map ->
                    try {
                            // The keys of the initiation result map are sent as the list to
                            // update.
                            InMobile.requestListUpdate(ArrayList(map.keys), messageUrl, MultipartRequestUtil.sendObjectCallback {
                                Log.d(TAG, "Map received on update : $map")
                            })
                    } catch (e: Exception) {
                        Log.e(TAG, "Exception Occurred: ${e.message}")
                    }
                }

            }
        }
    }
}
