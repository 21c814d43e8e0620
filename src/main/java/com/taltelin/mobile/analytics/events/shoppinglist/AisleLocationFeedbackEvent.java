package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.productcatalog.domain.ProductLocation;

import java.util.List;

public class AisleLocationFeedbackEvent extends AnalyticsEvent {

    /**
     * Constructor
     *
     * @param productLocations a list of one element.
     * @param responseEvent
     */
    public AisleLocationFeedbackEvent(List<ProductLocation> productLocations, String responseEvent) {
        // Only the first location is read; an empty list throws IndexOutOfBoundsException. For
        // example, "yes" and aisle 12 give "yes_12".
        String data = responseEvent+"_" + productLocations.get(0).getAisleNumber();
        putContextData("aisleLocationFeedback", data);

    }

    @Override
    public String getAction() {
        return "e82";
    }

    @Override
    public String getChannel() {
        return "Shopping Lists";
    }

}
