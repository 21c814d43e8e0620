package com.taltelin.mobile.singlesignon.auth

import android.content.Intent
import android.os.IBinder
import dagger.android.DaggerService
import javax.inject.Inject

/**
 * AccountManager will request the [SSOAccountAuthenticator]'s iBinder by binding to this service.
 */
class SSOAccountManagerService : DaggerService() {
    /**
     * The [SSOAccountAuthenticator] iBinder to service account token requests.
     */
    @Inject
    lateinit var authenticator: SSOAccountAuthenticator

    /**
     * The system AccountManager binds here; the authenticator must be injected first, or this
     * lateinit access throws.
     */
    override fun onBind(intent: Intent?): IBinder = authenticator.iBinder
}
