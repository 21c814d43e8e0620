package com.taltelin.mobile.analytics.events.pharmacy.easyfill;

import com.taltelin.mobile.analytics.AnalyticsConfigurations;
import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.pharmacy.PharmacyAnalyticsPageNames;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.pharmacy.domain.easyfill.HumanReadableMessage;
import java.util.List;

/**
 * The easyfill entry: shown, a prescription removed with its messages, or submitted with a number of prescriptions.
 */
public class EasyFillEntryEvent extends AnalyticsEvent {

    private final String usageContext;

    /**
     * A prescription with these messages was removed from the entry.
     */
    public EasyFillEntryEvent(List<HumanReadableMessage> messages) {
        this.usageContext = "easyfill remove prescription";
        putContextData("messages", messages == null ? 0 : messages.size());
    }

    /**
     * The entry was submitted with this number of prescriptions.
     */
    public EasyFillEntryEvent(int numberOfPrescriptions) {
        this.usageContext = "easyfill submit";
        putContextData("numberOfRx", numberOfPrescriptions);
    }

    /**
     * The entry was shown.
     */
    public EasyFillEntryEvent() {
        this.usageContext = "easyfill entry";
    }

    @Override
    public String getAction() {
        return usageContext;
    }

    @Override
    public String getChannel() {
        return PharmacyAnalyticsPageNames.PHARMACY_EASYFILL_ADD;
    }

    @Override
    public String getSCChannel() {
        return getChannel();
    }

    @Override
    public int getAnalyticsConfig() {
        return AnalyticsConfigurations.PHARMACY_ANALYTICS_SUITE;
    }

    @Override
    public int getSCAccount() {
        return SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE;
    }
}
