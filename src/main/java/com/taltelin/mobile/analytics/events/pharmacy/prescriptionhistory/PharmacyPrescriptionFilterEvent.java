package com.taltelin.mobile.analytics.events.pharmacy.prescriptionhistory;

import com.taltelin.mobile.analytics.AnalyticsEvent;

import java.util.List;

/**
 * This {@link AnalyticsEvent} is sent when a user filters prescriptions on the prescription history screen
 */
public class PharmacyPrescriptionFilterEvent extends AnalyticsEvent {

    /**
     * This event stores additional context about a prescription history filter interaction
     *
     * @param rxFilterDetails The human-readable filter actions that were performed
     */
    public PharmacyPrescriptionFilterEvent(List<String> rxFilterDetails) {
        // Each detail is lower-cased and trimmed, then joined with ", ".
        StringBuilder scrubbedFilterDetails = new StringBuilder();
        for (String filterDetail : rxFilterDetails) {
            scrubbedFilterDetails.append(filterDetail.toLowerCase().trim()).append(", ");
        }
        // Removes the last ", ", so ["Active ", "Refill"] becomes "active, refill". An empty list
        // leaves no comma, so an empty string is stored.
        putContextData("rxFilterDetails", scrubbedFilterDetails.substring(0, Math.max(0, scrubbedFilterDetails.lastIndexOf(","))));
    }

    @Override
    public String getAction() {
        return "e101";
    }
}
