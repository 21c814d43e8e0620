package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.user.ui.ForgotPasswordActivity

/**
 * Handles the link of a password reset email (the banner's site, /account/reset-password?qs=...):
 * the forgot password screen takes its token and asks for the new password.
 */
class ForgotPasswordRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override val isFeatureVisible: Boolean = true

    override fun loadMatcher() {
        addWebUriToLoader(RESET_PASSWORD_PATH, RESET_PASSWORD)
    }

    override fun getRoute(intent: Intent): Intent =
        Intent(taltelinContext.applicationContext, ForgotPasswordActivity::class.java).setData(intent.data)

    companion object {
        private const val RESET_PASSWORD_PATH = "account/reset-password"
        private const val RESET_PASSWORD = 0
    }
}
