package com.taltelin.mobile.checkout.utils;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;

/**
 * Whether autonomous (Nuro) delivery is offered by a store.
 */
public final class NuroDeliveryUtils {

    private NuroDeliveryUtils() {
    }

    /**
     * @return true when the bootstrap's list of Nuro stores holds the location's division and
     * store number (e.g. "01400123" for division "014", store "00123")
     */
    public static boolean checkForShowNuroDeliveryStore(TaltelinContext taltelinContext,
            ShoppingLocationDetails location) {
        String nuroSupportedStores = ConfigurationClient.getBootstrapFeatureToggleValue(
                taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.NURO_DELIVERY);
        if (nuroSupportedStores == null || nuroSupportedStores.trim().isEmpty() || location == null) {
            return false;
        }
        return nuroSupportedStores.contains(location.getDivisionNumber() + location.getStoreNumber());
    }
}
