package com.taltelin.mobile.cart.ui.cart

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Checkout Alert Util shared methods
 *
 */
class CheckoutAlertUtil {

    companion object {

        /**
         * The CHECKOUT_ALERT value holds the message between MSG_BLOCK and URL_BLOCK, and the URL
         * after URL_BLOCK. For example, "x#MSG#Hi#URL#u" gives message "Hi" and URL "u". A null
         * value becomes "".
         */
        private const val MSG_BLOCK = "#MSG#"
        private const val URL_BLOCK = "#URL#"

        /** Check if the kill switch is turned on for the alert
         * @param taltelinContext TaltelinContext
         * @return Boolean
         */
        @JvmStatic
        @JvmName("isCheckoutAlertToggleEnabled")
        fun isCheckoutAlertToggleEnabled(taltelinContext: TaltelinContext): Boolean =
            taltelinContext.getComponent(ConfigurationComponent::class.java)
                .isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.CHECKOUT_ALERT)

        /**
         * Get the checkout alert info
         * @param taltelinContext TaltelinContext
         * @return String
         */
        @JvmStatic
        @JvmName("getCheckoutAlertInfo")
        fun getCheckoutAlertInfo(taltelinContext: TaltelinContext): String =
            taltelinContext.getComponent(ConfigurationComponent::class.java)
                .getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.CHECKOUT_ALERT)
                .orEmpty()
                .substringAfter(MSG_BLOCK)
                .substringBefore(URL_BLOCK)

        /**
         * Get the URL attached to the checkout alert
         * @param taltelinContext TaltelinContext
         * @return String
         */
        @JvmStatic
        @JvmName("getCheckoutAlertURL")
        fun getCheckoutAlertURL(taltelinContext: TaltelinContext): String =
            taltelinContext.getComponent(ConfigurationComponent::class.java)
                .getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.CHECKOUT_ALERT)
                .orEmpty()
                .substringAfter(URL_BLOCK)
    }
}
