package com.taltelin.mobile.analytics.events.registration;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.registration.RegistrationUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.registration.domain.LoyaltyType;

import javax.annotation.Nullable;

/**
 * Wrapper for analytics events for the registration flow.
 */
public class RegistrationCompleteEvent extends AnalyticsEvent {
    public RegistrationCompleteEvent(final TaltelinContext context,
            final String category,
            final String eventName,
            final String componentName,
            final String useCase,
            final boolean stayInfoChecked,
            final boolean enhancedOffersChecked,
            @Nullable final LoyaltyType loyaltyCardAdded,
            final String accountSource) {

        // determine card type for analytics, set to "no card" if no loyalty type is known
        final String cardType = getCardType(loyaltyCardAdded);

        putContextData("app.event.primaryCategory", category);
        putContextData("app.event.eventInfo.eventName", eventName);
        putContextData("componentName", componentName);
        putContextData("usageContext", useCase);
        putContextData("emailOptInFlag", stayInfoChecked);
        putContextData("advertisingOptInFlag", enhancedOffersChecked);
        putContextData("cardType", cardType);
        putContextData("accountSource", accountSource);

        // send to new analytics service
        RegistrationUsageAnalyticsEventFactory.buildRegistrationCompleteEvent(getState(),
                category,
                eventName,
                componentName,
                useCase,
                enhancedOffersChecked,
                stayInfoChecked,
                cardType,
                accountSource).sendServerAnalytics(context);
    }

    /**
     * Maps the loyalty outcome to its reported label; every result begins with "create account-".
     */
    private String getCardType(final LoyaltyType loyaltyCardAdded) {
        String cardType = "create account-no card";
        if (loyaltyCardAdded != null) {
            if (loyaltyCardAdded == LoyaltyType.CREATED_NEW) {
                // user create a new loyalty card
                cardType = "create account-virtual card";
            } else if (loyaltyCardAdded == LoyaltyType.EXISTING) {
                // user added an existing loyalty card
                cardType = "create account-plus card";
            } else if (loyaltyCardAdded == LoyaltyType.SKIP) {
                // user skipped this step
                cardType = "create account-skip card";
            }
        }
        return cardType;
    }

    @Override
    public String getChannel() {
        return "create account";
    }

    @Override
    public String getState() {
        // Fixed state, so a completed registration is always reported as step 4 whatever screen
        // fires it.
        return "app:account:create:step4";
    }
}
