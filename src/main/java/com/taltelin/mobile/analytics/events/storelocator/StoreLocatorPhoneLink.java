package com.taltelin.mobile.analytics.events.storelocator;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.storeLocator.StoreLocatorUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorHelper;

/**
 * Analytics for when store locator's phone number is clicked to Call
 *
 */
public class StoreLocatorPhoneLink extends AnalyticsEvent {

    private Boolean isPharmacy;

    /**
     * Reports a tap-to-call and sends the usage event at construction; store must not be null.
     */
    public StoreLocatorPhoneLink(final TaltelinContext appAdobeAnalytics, final TaltelinStore store) {
        isPharmacy = StoreLocatorHelper.isInPharmacy(store);

        putContextData("app.event.primaryCategory","tool");
        putContextData("app.event.eventInfo.eventName","tap-to-call");
        putContextData("componentName", "store details");
        putContextData("usageContext","tap to call");

        // Pharmacy stores report the pharmacy number, all others the main store number.
        String phoneNumber;
        if (isPharmacy){
            phoneNumber = store.getPharmacyPhoneNumber();
        }
        else{
            phoneNumber = store.getStorePhoneNumber();
        }
        putContextData("toolValue", getAnalyticsPhoneNumber(phoneNumber));

        // send to usage analytics
        StoreLocatorUsageAnalyticsEventFactory.buildPhoneHyperlinkEvent(
                getAnalyticsPhoneNumber(phoneNumber))
                .send(appAdobeAnalytics);
    }

    /**
     * Spaces become dashes and parentheses are dropped, then "phone_" is prefixed: "(513) 555
     * 1234" gives "phone_513-555-1234". A null number stays null with no prefix.
     */
    public String getAnalyticsPhoneNumber(String phoneNumber){

        if (phoneNumber != null) {
            phoneNumber = "phone_" + phoneNumber.replace(' ', '-').replace("(", "").replace(")", "");
        }
        return phoneNumber;
    }

    @Override
    public int getAnalyticsConfig() {
        // Pharmacy taps force config 1; otherwise the base config applies.
        if(isPharmacy){
            return 1;
        }
        return super.getAnalyticsConfig();
    }

    @Override
    public String getAction() {
        return "tap to call";
    }

    @Override
    public String getState() {
        return "app:stores:detail";
    }
}
