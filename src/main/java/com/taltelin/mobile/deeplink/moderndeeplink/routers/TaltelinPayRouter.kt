package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.navigation.Navigation

class TaltelinPayRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(
    taltelinContext,
    navigation
) {

    companion object {
        private const val TALTELIN_PAY_AUTHORITY = "krogerpay"
    }

    override fun loadMatcher() {
        addAppUriToLoader(TALTELIN_PAY_AUTHORITY, TALTELIN_PAY_AUTHORITY, 0)
    }

    /**
     * Visible only while navigation item 42 exists and its visibility policy says visible.
     */
    override val isFeatureVisible: Boolean
        get() = checkFeatureVisibility(ApplicationNavigationItem.TALTELIN_PAY)

    override fun getRoute(intent: Intent): Intent {
        return Intent(mTaltelinContext.applicationContext, TaltelinPayActivity::class.java)
    }
}
