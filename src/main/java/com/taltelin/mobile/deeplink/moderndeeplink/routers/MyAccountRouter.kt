package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.newmyaccount.MyAccountActivity

class MyAccountRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(
    taltelinContext,
    navigation
) {

    companion object {
        /**
         * Public, unlike the other match ids, so code elsewhere can refer to it.
         */
        const val MY_ACCOUNT_ID: Int = 0
        private const val MY_ACCOUNT_PATH = "myaccount"
    }

    override val isFeatureVisible: Boolean = true

    override fun loadMatcher() {
        addAppUriToLoader(MY_ACCOUNT_PATH, null, MY_ACCOUNT_ID)
    }

    override fun getRoute(intent: Intent): Intent {
        return Intent(taltelinContext.applicationContext, MyAccountActivity::class.java)
    }
}
