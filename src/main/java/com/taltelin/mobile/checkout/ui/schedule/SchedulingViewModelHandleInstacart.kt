package com.taltelin.mobile.checkout.ui.schedule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A token is fetched only when Instacart applies and none is held yet; otherwise it is cleared, so
 * a stale token never outlives a switch away.
 */
private suspend fun SchedulingViewModel.runInstacartAccessToken(instacart: Boolean) {
    if (!instacart) {
        clickListCheckout.thirdPartyAccessToken = null
    } else if (clickListCheckout.thirdPartyAccessToken.isNullOrBlank()) {
        // The fetch runs on the IO dispatcher, and the response is handled back on the caller's
        // context.
        handleInstacartResponse(withContext(Dispatchers.IO) { instacartManager.createInstacartAccount() })
    }
}
