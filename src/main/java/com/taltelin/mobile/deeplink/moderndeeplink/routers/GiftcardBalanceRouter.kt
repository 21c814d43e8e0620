package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity
import com.taltelin.mobile.navigation.Navigation

/**
 * Both web and app gift card balance links open the balance screen; unmatched URIs do too.
 */
class GiftcardBalanceRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(
    taltelinContext,
    navigation
) {

    companion object {
        private const val GIFTCARD_WEB_PATH = "checkgiftcardbalance"
        private const val GIFTCARD_APP_AUTHORITY = "gcbalance"
        private const val GIFTCARDBALANCE = 0
    }

    override val isFeatureVisible: Boolean = true

    override fun loadMatcher() {
        addWebUriToLoader(GIFTCARD_WEB_PATH, GIFTCARDBALANCE)
        addAppUriToLoader(GIFTCARD_APP_AUTHORITY, GIFTCARD_APP_AUTHORITY, GIFTCARDBALANCE)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        val match = sURIMatcher.match(uri)
        return if (match == GIFTCARDBALANCE) {
            Intent(mTaltelinContext.applicationContext, GiftCardBalanceActivity::class.java)
        } else Intent(mTaltelinContext.applicationContext, GiftCardBalanceActivity::class.java)
    }
}
