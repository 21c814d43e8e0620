package com.taltelin.mobile.analytics.events.circular;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsPageNames;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

/**
 * The details of a weekly ad item were viewed.
 */
public class WeeklyAdViewItemEvent extends AnalyticsEvent {

    /**
     * Sends the usage analytics event when built; post() reports it to Adobe.
     *
     * @param taltelinContext the context the usage event is sent with
     * @param item the item viewed
     * @param analytics where the item was opened from, may be null
     * @param isFavorite whether the item is one of the user's favorites
     */
    public WeeklyAdViewItemEvent(TaltelinContext taltelinContext, WeeklyAdItem item,
                                 WeeklyAdAnalytics analytics, boolean isFavorite) {
        String componentName = analytics != null && analytics.getFeatureName() != null
                ? analytics.getFeatureName() : "weekly ad";
        putContextData("app.event.primaryCategory", "products");
        putContextData("app.event.eventInfo.eventName", "view-product");
        putContextData("componentName", componentName);
        putContextData("usageContext", "view product");
        putContextData("productName", item.getTitle());
        putContextData("productCategory", item.getCategoryName());
        putContextData("favoriteProduct", isFavorite);

        UsageAnalyticsBannerEvent usageEvent =
                new UsageAnalyticsBannerEvent("view-product", componentName, "view product");
        usageEvent.addContextData("eventCategory", "products");
        usageEvent.addContextData("myAction", "view product");
        usageEvent.addContextData("pageName", AnalyticsPageNames.WEEKLY_AD_DETAILS);
        usageEvent.addContextData("flyerItemID", item.getItemId());
        usageEvent.addContextData("favoriteProduct", isFavorite);
        if (analytics != null) {
            usageEvent.addContextData("itemIndex", analytics.getItemIndex());
            usageEvent.addContextData("weeklyAdView", analytics.getViewSource());
            usageEvent.addContextData("searchTerm", analytics.getSearchTerm());
        }
        usageEvent.send(taltelinContext);
    }

    @Override
    public String getState() {
        return AnalyticsPageNames.WEEKLY_AD_DETAILS;
    }
}
