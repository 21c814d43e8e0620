package com.taltelin.mobile.checkout.utils;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Whether delivery by the delivery partner can be offered.
 */
public final class InstacartUtil {

    private InstacartUtil() {
    }

    /**
     * @return true when the delivery partner is enabled together with what it depends on, home
     * delivery
     */
    public static boolean isInstacartWithDependenciesEnabled(TaltelinContext taltelinContext) {
        return ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.INSTACART_DELIVERY)
                && ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.CLICK_LIST_HOME_DELIVERY);
    }
}
