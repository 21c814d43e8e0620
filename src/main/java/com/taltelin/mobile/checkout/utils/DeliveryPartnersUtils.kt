package com.taltelin.mobile.checkout.utils

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent

import javax.inject.Inject

/**
 * Utility class to check supported delivery partners
 */
class DeliveryPartnersUtils @Inject constructor(
    private val configurationComponent: ConfigurationComponent
) {

    /**
     * Checks if ELVETRO HOME DELIVERY is enabled for the store according to the Bootstrap toggle
     */
    fun isHomeDeliveryEnabled(): Boolean {
        // This reads the app's current bootstrap state, unlike the list-based variant below, which
        // checks a caller-supplied store list.
        return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY)
    }

    /**
     * Checks if ELVETRO HOME DELIVERY is enabled for the store according to the given bootstrap toggle
     */
    fun isHomeDeliveryEnabledWithNewBootstrapValues(bootStrapFeaturesForStore: List<BootstrapFeatureWrapper>?): Boolean {
        // A null list, a missing feature or a disabled one all give false.
        return getBootstrapFeature(
            bootStrapFeaturesForStore,
            BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY
        )?.isEnabled ?: false
    }

    /**
     * Checks if INSTACART is enabled for the store according to the Bootstrap toggle
     */
    fun isInstacartEnabled(): Boolean {
        return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.INSTACART_DELIVERY)
    }

    /**
     * Checks if INSTACART is enabled for the store according to the bootstrap
     */
    fun isInstacartEnabledWithNewBootstrapValues(bootStrapFeaturesForStore: List<BootstrapFeatureWrapper>?): Boolean {
        return getBootstrapFeature(
            bootStrapFeaturesForStore,
            BootstrapFeatureWrapper.BootstrapFeature.INSTACART_DELIVERY
        )?.isEnabled ?: false
    }

    /**
     * Checks if NURO is enabled for the store according to the Bootstrap toggle
     */
    fun isNuroEnabled(storeNumber: String, divisionNumber: String): Boolean {
        val nuroToggleValue = configurationComponent.getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.NURO_DELIVERY)
        return if (!nuroToggleValue.isNullOrBlank()) {
            // The toggle value is matched as a substring against the division number followed by
            // the store number. For example, division "014" and store "00123" look for "01400123".
            // A substring match can also succeed inside a longer code.
            nuroToggleValue.contains(divisionNumber + storeNumber)
        } else {
            false
        }
    }

    /**
     * Checks if NURO is enabled for the store according to the given bootstrap toggle
     */
    fun isNuroEnabledWithNewBootstrapValues(
        storeNumber: String,
        divisionNumber: String,
        bootStrapFeaturesForStore: List<BootstrapFeatureWrapper>?
    ): Boolean {
        val bootstrapFeature = getBootstrapFeature(
            bootStrapFeaturesForStore,
            BootstrapFeatureWrapper.BootstrapFeature.NURO_DELIVERY
        )
        // Only the feature's value is read here. Its isEnabled flag is not checked, so the store
        // list alone decides.
        val nuroToggleValue = bootstrapFeature?.value
        return if (!nuroToggleValue.isNullOrBlank()) {
            nuroToggleValue.contains(divisionNumber + storeNumber)
        } else {
            false
        }
    }

    /**
     * Gets a given BootstrapFeature from the list given
     */
    private fun getBootstrapFeature(
        bootStrapFeaturesList: List<BootstrapFeatureWrapper>?,
        bootStrap: BootstrapFeatureWrapper.BootstrapFeature
    ): BootstrapFeatureWrapper? {
        // If the feature id appears more than once, the first match wins.
        return bootStrapFeaturesList?.firstOrNull { it.featureId == bootStrap.bootstrapKey }
    }
}
