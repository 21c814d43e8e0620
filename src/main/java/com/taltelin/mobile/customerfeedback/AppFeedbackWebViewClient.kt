package com.taltelin.mobile.customerfeedback

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.taltelin.mobile.customerfeedback.AppFeedbackFragment.QualtricsFeedbackFragmentHost
import com.taltelin.mobile.util.LayoutTypeSpecifications
import com.taltelin.mobile.util.StringUtil

/**
 * WebViewClient that calls start and finish callbacks on the [QualtricsFeedbackFragmentHost],
 * and controls the behavior of rendered URLS.
 * @param host Host for which these callbacks are send to.
 *
 * @see [WebViewClient]
 * @see [QualtricsFeedbackFragmentHost]
 */
class AppFeedbackWebViewClient(
    val host: QualtricsFeedbackFragmentHost
) : WebViewClient() {
    /**
     * super is called first, then the host is told loading began, for example to show progress.
     */
    override fun onPageStarted(
        view: WebView,
        url: String,
        favicon: Bitmap?
    ) {
        super.onPageStarted(view, url, favicon)
        host.onLoadUrlStart()
    }

    /**
     * Pairs with onPageStarted so the host can end whatever it began on load start.
     */
    override fun onPageFinished(
        view: WebView,
        url: String
    ) {
        super.onPageFinished(view, url)
        host.onLoadUrlFinish()
    }

    /**
     * Newer WebView path that receives a WebResourceRequest; the telephony feature is read on each
     * click and passed on so the host can decide how to dial.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val hasTelephonyFunctionality =
            host.taltelinContext.applicationContext.packageManager.hasSystemFeature(PackageManager
                .FEATURE_TELEPHONY)

        return shouldOverrideRequest(host, hasTelephonyFunctionality, request)
    }

    /**
     * Older string-based overload kept alongside the request one; both route through the same tel:
     * handling so behaviour matches across WebView versions.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String
    ): Boolean {
        val hasTelephonyFunctionality =
            host.taltelinContext.applicationContext.packageManager.hasSystemFeature(PackageManager
                .FEATURE_TELEPHONY)

        return shouldOverrideUrl(host, hasTelephonyFunctionality, url)
    }

    companion object {
        private const val QUALTRICS_CALL_LINK = "tel:"
        private const val QUALTRICS_TEL_INDEX = 4
        private const val NUMBER_MATCH_REGEX = "\\d"

        /**
         * If a tel link is detected on a small device, start the Dial Intent when the link
         * carries a number.
         * If a tel link is detected on a larger device, open a dialog with the phone number.
         * @param qualtricsFeedbackFragmentHost Host to which open dial intents or dialogues with
         * clickable phone numbers are sent to.
         * @param telephonyAvailable Denotes whether the device has phone functionality or not.
         * @param url Phone number Url.
         *
         * @return True if telephone url was found and processed accordingly.
         */
        fun shouldOverrideUrl(
            qualtricsFeedbackFragmentHost: QualtricsFeedbackFragmentHost,
            telephonyAvailable: Boolean,
            url:
            String
        ): Boolean {
            // handle opening a dialer when the user clicks a link in the Form UI.
            if (url.startsWith(QUALTRICS_CALL_LINK)) {
                val deviceIsSmall =
                    LayoutTypeSpecifications.isThisDeviceSmall(qualtricsFeedbackFragmentHost.taltelinContext.applicationContext)

                if (deviceIsSmall) {
                    // QUALTRICS_TEL_INDEX is the length of "tel:", so substring(4) is everything
                    // after the scheme; for "tel:18005551234" it gives "18005551234". The regex
                    // check needs at least one digit anywhere in the URL.
                    val shouldStartDial = StringUtil.isNotEmpty(
                        url.substring(QUALTRICS_TEL_INDEX)
                    ) && url.contains(
                        NUMBER_MATCH_REGEX.toRegex()
                    )
                    // On a small device with no digits after "tel:", nothing is started, yet the
                    // link still counts as handled and the WebView does not load it.
                    if (shouldStartDial) {
                        val phoneNumber = url.substring(QUALTRICS_TEL_INDEX)
                        qualtricsFeedbackFragmentHost.startDialIntent(telephonyAvailable, phoneNumber)
                    }
                } else {
                    // link to a dialogue that a user can tap their phone number in
                    qualtricsFeedbackFragmentHost.startDialog(url.substring(QUALTRICS_TEL_INDEX))
                }

                // return true since we handled the link.
                return true
            }

            // Any URL not starting with "tel:" is left for the WebView to load itself.
            return false
        }

        /**
         * If a tel link is detected on a small device, start the Dial Intent when the link
         * carries a number.
         * If a tel link is detected on a larger device, open a dialog with the phone number.
         * @param qualtricsFeedbackFragmentHost Host to which open dial intents or dialogues with
         * clickable phone numbers are sent to.
         * @param telephonyAvailable Denotes whether the device has phone functionality or not.
         * @param req Phone number request.
         *
         * @return True if telephone url was found and processed accordingly.
         */
        fun shouldOverrideRequest(
            qualtricsFeedbackFragmentHost: QualtricsFeedbackFragmentHost,
            telephonyAvailable: Boolean,
            req: WebResourceRequest
        ): Boolean {
            // The request URI is turned into a string so the same prefix and substring rules as
            // shouldOverrideUrl apply.
            val url = req.url.toString()

            // handle opening a dialer when the user clicks a link in the Form UI.
            if (url.startsWith(QUALTRICS_CALL_LINK)) {
                val deviceIsSmall =
                    LayoutTypeSpecifications.isThisDeviceSmall(qualtricsFeedbackFragmentHost.taltelinContext.applicationContext)

                if (deviceIsSmall) {
                    val shouldStartDial = StringUtil.isNotEmpty(
                        url.substring(QUALTRICS_TEL_INDEX)
                    ) && url.contains(
                        NUMBER_MATCH_REGEX.toRegex()
                    )
                    if (shouldStartDial) {
                        val phoneNumber = req.url.toString().substring(QUALTRICS_TEL_INDEX)
                        qualtricsFeedbackFragmentHost.startDialIntent(telephonyAvailable, phoneNumber)
                    }
                } else {
                    // link to a dialogue that a user can tap their phone number in
                    qualtricsFeedbackFragmentHost.startDialog(url.substring(QUALTRICS_TEL_INDEX))
                }

                // return true since we handled the link.
                return true
            }

            return false
        }
    }
}
