/*
 * Reports that the nutrition of a product with several options was viewed, as an analytics event
 * on the product detail state.
 */
package com.taltelin.mobile.analytics.events.product;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * The nutrition of a product with several options was viewed.
 */
public class MultiOptionNutritionAnalyticsEvent extends AnalyticsEvent {

    public MultiOptionNutritionAnalyticsEvent() {
        putContextData("app.event.primaryCategory", "products");
        putContextData("app.event.eventInfo.eventName", "view-info");
        putContextData("componentName", "product details");
        putContextData("usageContext", "view info");
        // infoViewed is always nutrition, and no product data of any kind is recorded.
        putContextData("infoViewed", "nutrition");
    }

    @Override
    public String getAction() {
        return "view info";
    }

    @Override
    public String getState() {
        return "app:products:detail";
    }
}
