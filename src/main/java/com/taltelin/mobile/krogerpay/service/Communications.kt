package com.taltelin.mobile.krogerpay.service

import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.communications.service.CommunicationsApi
import com.taltelin.mobile.context.TaltelinContext
import java.io.IOException
import java.util.concurrent.Executor
import javax.inject.Inject

class Communications @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val executor: Executor,
    private val communicationsApi: CommunicationsApi
) {

    fun sendOnBoardingCompleteEmail() {
        sendTaltelinPayEmail(TaltelinPayEmailType.ONBOARDING_COMPLETE)
    }

    fun sendPinChangedEmail() {
        sendTaltelinPayEmail(TaltelinPayEmailType.PIN_CHANGE)
    }

    private fun sendTaltelinPayEmail(taltelinPayEmailType: TaltelinPayEmailType) {
        // The call runs on the executor and its result is dropped, so callers never learn whether
        // the email was sent.
        executor.execute {
            try {
                communicationsApi.sendTaltelinPayEmail(
                    sanitizedBanner(),
                    TaltelinPayEmailRequest(taltelinPayEmailType)
                )
                    .execute()
            } catch (e: IOException) {
                // Best-effort email; a network failure is ignored.
            }
        }
    }

    /**
     * Falls back to the Taltelin banner key when none is set, then strips spaces and uppercases,
     * e.g. " ralphs " becomes "RALPHS".
     */
    private fun sanitizedBanner(): String {
        val banner = taltelinContext.getBanner()
        return (banner.bannerKey ?: Banners.TALTELIN.bannerKey).trim().replace(" ", "").toUpperCase()
    }
}
