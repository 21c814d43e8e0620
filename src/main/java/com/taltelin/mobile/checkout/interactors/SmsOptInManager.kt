package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.communications.domain.OptInStatusRequest
import com.taltelin.mobile.communications.domain.OptInStatusResponse
import com.taltelin.mobile.communications.domain.TriggerType
import com.taltelin.mobile.communications.service.MobileCommunicationsApi
import com.taltelin.mobile.context.TaltelinBanner
import java.io.IOException
import javax.inject.Inject

class SmsOptInManager @Inject constructor(
    private val communicationsApi: MobileCommunicationsApi,
    private val banner: TaltelinBanner
) {

    /**
     * Get SMS opt-in status
     */
    fun getSmsOptInStatus(phoneNumber: String?): OptInStatusResponse? {
        return try {
            // A null or blank phone number returns null without a network call, the same result as
            // a failed request, so callers cannot tell the two apart.
            if ((!phoneNumber.isNullOrBlank())) {
                val response = communicationsApi.getOptInStatus(
                    banner.bannerKey,
                    OptInStatusRequest(
                        phoneNumber, TriggerType.CLICKLIST.value
                    )
                ).execute()

                // Non-2xx statuses give null; an IOException is also mapped to null by the outer
                // catch.
                if (response.isSuccessful) {
                    response.body()
                } else null
            } else {
                null
            }
        } catch (e: IOException) {
            null
        }
    }
}
