package com.taltelin.mobile.analytics.events.settings;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Tracks a change to the advertising preference from the create user flow.
 */

public class PBAPCreateUserToggledEvent extends PBAPToggledEvent {

    /**
     * Reuses the parent constructor, so the usage analytic is sent and the PBAP_1/PBAP_0 context
     * data is set; only the action differs.
     */
    public PBAPCreateUserToggledEvent(TaltelinContext context, boolean toggleValue) {
        super(context,toggleValue);
    }

    @Override
    public String getAction() {
        // Overrides the parent's "e60" so this flow is reported apart from the settings toggle.
        return "e58";
    }

    @Override
    public String getChannel() {
        return "Profile";
    }
}
