package com.taltelin.fragments.common.menu;

import android.view.View;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * This class implements the MenuItemVisibilityPolicy interface and provides the detail to align the
 * tokenized feature with the proper logic to determine whether or not we should show the menu
 * item.
 * THIS HAS BEEN DEPRECATED
 * let's not USE THIS
 */

@Deprecated
public class BootstrapMenuItemVisibilityPolicy implements MenuItemVisibilityPolicy {

    /**
     * The required feature; getVisibility reads it in every case.
     */
    private BootstrapFeatureWrapper.BootstrapFeature featureId;
    /**
     * Optional. It is null when the single-feature constructor is used, and that switches
     * getVisibility to the one-feature rule.
     */
    private BootstrapFeatureWrapper.BootstrapFeature featureId2;

    public BootstrapMenuItemVisibilityPolicy(BootstrapFeatureWrapper.BootstrapFeature featureId){

        this.featureId = featureId;

    }

    public BootstrapMenuItemVisibilityPolicy(BootstrapFeatureWrapper.BootstrapFeature featureId, BootstrapFeatureWrapper.BootstrapFeature featureId2) {

        this.featureId = featureId;
        this.featureId2 = featureId2;

    }

    /**
     * With two features, the item is hidden only when both are disabled (either one keeps it
     * visible). With one feature, it is hidden when that feature is disabled.
     */
    @Override
    public int getVisibility(TaltelinContext taltelinContext) {
        int visibility = View.VISIBLE;

        if(featureId2 != null) {

            if ( !ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, featureId) && !ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, featureId2)) {

                visibility = View.GONE;

            }

        } else {

            if ( !ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, featureId)) {

                visibility = View.GONE;

            }
        }

        return visibility;
    }
}
