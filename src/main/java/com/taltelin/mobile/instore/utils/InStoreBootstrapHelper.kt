package com.taltelin.mobile.instore.utils

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.store.model.TaltelinStore
import dagger.Reusable
import javax.inject.Inject

/**
 * A helper to separate and keep all of the config boot strap flags logic in one place.
 */
@Reusable
class InStoreBootstrapHelper @Inject constructor(
    private val configurationComponent: ConfigurationComponent
) {

    /**
     * Returns a boolean indicating whether or not taltelinPay functionality should be available based
     * on the BootstrapFeatureWrapper.
     */
    fun isTaltelinPayEnabled(): Boolean {
        return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeature.TALTELIN_PAY)
    }

    /**
     * Returns a boolean indicating whether or not the In Store BootstrapFeatureWrapper is enabled
     * for the given store.
     *
     * @see BootstrapFeature.INSTORE_MODE
     */
    fun isTaltelinStoreBootstrapEnabled(taltelinStore: TaltelinStore): Boolean {
        var isEnabled: Boolean
        // The feature value is read as a list of division and store numbers; a substring contains
        // check is used against it.
        val storeNumbers = configurationComponent.getBootstrapFeatureValue(BootstrapFeature.INSTORE_MODE)
        // Null value falls back to the plain on/off flag; otherwise the store must appear in the
        // value.
        isEnabled = storeNumbers?.contains(taltelinStore.divisionAndStoreNumber) ?: configurationComponent
                .isBootstrapFeatureEnabled(BootstrapFeature.INSTORE_MODE)
        // An empty or whitespace value also means "no store filter", so the on/off flag decides
        // instead of the substring match, which would hold for any store on an empty string.
        if (storeNumbers != null && storeNumbers.isBlank()) {
            isEnabled = configurationComponent.isBootstrapFeatureEnabled(BootstrapFeature.INSTORE_MODE)
        }
        return isEnabled
    }
}
