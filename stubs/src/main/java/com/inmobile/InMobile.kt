/*
 * Stand-in for the InAuth InMobile SDK entry point (com.inmobile.InMobile), which no registry serves.
 * Only the calls the app makes. There is no InAuth server: initiate keeps the account and
 * application ids and answers with a registration map of them, sendLogs and requestListUpdate
 * answer at once; nothing is sent anywhere.
 */
package com.inmobile

import android.app.Application

object InMobile {

    private var registration: Map<String, Any> = emptyMap()

    @JvmStatic
    @Synchronized
    fun initiate(application: Application, accountId: String?, serverKeysMessage: String?, applicationId: String?,
                 messageUrl: String?, callback: InMobileCallback) {
        requireNotNull(serverKeysMessage) { "no server keys message" }
        registration = mapOf("accountId" to (accountId ?: ""), "applicationId" to (applicationId ?: ""))
        callback.onComplete(registration)
    }

    @JvmStatic
    @Synchronized
    fun sendLogs(transactionId: String?, messageUrl: String?, callback: InMobileCallback) {
        callback.onComplete(registration + ("transactionId" to (transactionId ?: "")))
    }

    @JvmStatic
    @Synchronized
    fun requestListUpdate(lists: ArrayList<String>, messageUrl: String?, callback: InMobileCallback) {
        callback.onComplete(lists.associateWith { registration[it] ?: "" })
    }
}
