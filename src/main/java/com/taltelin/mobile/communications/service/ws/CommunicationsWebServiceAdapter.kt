package com.taltelin.mobile.communications.service.ws

import com.taltelin.mobile.communications.R
import com.taltelin.mobile.communications.domain.OptInRequest
import com.taltelin.mobile.communications.domain.OptInStatusRequest
import com.taltelin.mobile.communications.domain.OptInStatusResponse
import com.taltelin.mobile.communications.service.MobileCommunicationsApi
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.ErrorResponse

import java.io.IOException

import javax.inject.Inject

/**
 * Web Service Adapter for Marketing Web Service. Responsible for getting the Opt In Status and
 * allowing a user to Opt In or Out of Marketing.
 */
class CommunicationsWebServiceAdapter @Inject constructor(
    private val communicationsApi: MobileCommunicationsApi,
    private val taltelinContext: TaltelinContext
) {

    /**
     * Invokes optIn web service
     * @param request marketing opt in status for current user and banner
     * @return Boolean true if success, else failed
     */
    @Throws(ApplicationException::class)
    fun optIn(request: OptInRequest): Boolean {
        try {
            // The call runs synchronously on the calling thread, so this must not be invoked on
            // the main thread.
            val response: Response<Void, ErrorResponse> = communicationsApi.optIn(taltelinContext.banner.bannerKey, request).execute()
            if (response.isSuccessful) {
                return true
            } else {
                // The server's detailMessage is preferred when present; a null or empty message
                // falls back to the generic resource string.
                var messageToDisplay: String? = response.error()?.detailMessage
                if (!messageToDisplay.isNullOrEmpty()) {
                    messageToDisplay = response.error()?.detailMessage
                } else {
                    messageToDisplay =
                        taltelinContext.applicationContext.getString(R.string.http_response_error)
                }
                // A non-2xx response surfaces only as an exception; this method never returns
                // false.
                throw ApplicationException(messageToDisplay)
            }
        } catch (ioe: IOException) {
            val messageToDisplay = taltelinContext.applicationContext
                    .getString(R.string.http_response_error)
            // Network failures keep the IO message as the technical detail and show the generic
            // text to the user.
            throw ApplicationException(ioe.message, messageToDisplay)
        }
    }

    /**
     * Invokes status opt in web service
     * @param request marketing opt in status
     * @return response of OptInStatusResponse
     */
    @Throws(ApplicationException::class)
    fun getOptInStatus(request: OptInStatusRequest): OptInStatusResponse {
        try {
            // This follows the same synchronous, banner-scoped pattern as optIn.
            val response: Response<OptInStatusResponse, ErrorResponse> = communicationsApi.getOptInStatus(taltelinContext.banner.bannerKey, request).execute()
            if (response.isSuccessful) {
                // A successful response with an empty body throws NullPointerException here rather
                // than ApplicationException.
                return response.body()!!

            } else {
                // The same fallback applies: the server message is used, or the generic string
                // when it is missing or blank.
                var messageToDisplay: String? = response.error()?.detailMessage
                if (!messageToDisplay.isNullOrEmpty()) {
                    messageToDisplay = response.error()?.detailMessage
                } else {
                    messageToDisplay =
                        taltelinContext.applicationContext.getString(R.string.http_response_error)
                }
                throw ApplicationException(messageToDisplay)
            }
        } catch (ioe: IOException) {
            val messageToDisplay = taltelinContext.applicationContext
                    .getString(R.string.http_response_error)
            throw ApplicationException(ioe.message, messageToDisplay)
        }
    }
}
