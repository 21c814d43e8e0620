package com.taltelin.mobile.checkout.utils

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.app.ApplicationEnvironment
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent

import javax.inject.Inject

/**
 * The url and javascript holder for the web view activity
 */
class WebUrlJsHolder @Inject constructor(
    taltelinContext: TaltelinContext
) {
    companion object {
        private const val PAY_SUBDOMAIN_TEST = "pay-test."
        private const val WWW_SUBDOMAIN_TEST = "www-test."
        private const val PAY_SUBDOMAIN_PROD = "pay."
        private const val WWW_SUBDOMAIN_PROD = "www."
        /**
         * This token in add and edit card URLs is replaced with the completion URL for the current
         * environment.
         */
        private const val REDIRECT_TOKEN = "!REDIRECT!"
        private const val CARD_ID_TOKEN = "!CARDID!"
        private const val ALWAYS_SAVE_PARAM = "&alwaysSaveCard=true"

        private var HOME_URL = "https://$WWW_SUBDOMAIN_PROD" + "grocer.example/"
        private var SIGNIN_URL: String = "https://$WWW_SUBDOMAIN_PROD" + "grocer.example/signin"
        private var SIGNIN_JS: String =
                "var xhr = new XMLHttpRequest();" +
                "xhr.open(\"POST\", \"%s//user/authenticate\", false);" +
                "xhr.setRequestHeader('Content-Type', 'application/json');" +
                "xhr.send(JSON.stringify(%s));"

        /**
         * This custom scheme is returned without environment rewriting.
         */
        private var PAYMENT_COMPLETE_URL: String = "storeapp://payment-complete"

        private var ADD_EDIT_CARD_COMPLETE_URL: String = "https://$WWW_SUBDOMAIN_PROD" +
            "grocer.example/add-edit-card-complete"
    }

    private val environment: ApplicationEnvironment = taltelinContext.getComponent(ApplicationEnvironmentComponent::class.java)
        .getCurrentApplicationEnvironment()

    val homeUrl: String
        get() = transformForTest(HOME_URL)

    val signInUrl: String
        get() = transformForTest(SIGNIN_URL)

    val javascriptString: String
        get() = SIGNIN_JS

    val paymentCompleteUrl: String
        get() = PAYMENT_COMPLETE_URL

    val addEditCardCompleteUrl: String
        get() = transformForTest(ADD_EDIT_CARD_COMPLETE_URL)

    fun transformAddCardUrl(addCardUrl: String, alwaysSave: Boolean = false): String {
        val parameter = if (alwaysSave) {
            ALWAYS_SAVE_PARAM
        } else {
            ""
        }
        // The always-save parameter is appended before the token is replaced, so it ends up after
        // any query that the incoming URL already has.
        return (addCardUrl + parameter)
            .replace(REDIRECT_TOKEN, addEditCardCompleteUrl)
    }

    fun transformEditCardUrl(editCardUrl: String, cardId: String): String {
        return editCardUrl
            .replace(CARD_ID_TOKEN, cardId)
            .replace(REDIRECT_TOKEN, addEditCardCompleteUrl)
    }

    private fun transformForTest(url: String): String {
        var returnUrl: String = url
        if (!environment.isProduction) {
            returnUrl = if (returnUrl.contains(WWW_SUBDOMAIN_PROD)) {
                returnUrl.replace(WWW_SUBDOMAIN_PROD, WWW_SUBDOMAIN_TEST)
            } else if (returnUrl.contains(PAY_SUBDOMAIN_PROD)) {
                returnUrl.replace(PAY_SUBDOMAIN_PROD, PAY_SUBDOMAIN_TEST)
            } else {
                returnUrl
            }
        }
        return returnUrl
    }
}
