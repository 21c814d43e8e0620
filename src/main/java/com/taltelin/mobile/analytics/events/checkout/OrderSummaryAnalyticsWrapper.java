package com.taltelin.mobile.analytics.events.checkout;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;

import javax.inject.Inject;

/**
 * Wrapper used to send the navigate analytics events of the order summary.
 */
public class OrderSummaryAnalyticsWrapper {

    /** An enum of supported calling components by page name in analytics calls */
    public enum CallingComponent { FULFILLMENT, REVIEW, MODIFY_REVIEW, PAYMENT }

    /** Injection friendly constructor. */
    @Inject
    public OrderSummaryAnalyticsWrapper() {}

    /**
     * @param taltelinContext The context that allows access to the
     *                      {@link BootstrapFeatureWrapper.BootstrapFeature} Configurations.
     * @param callingComponent The identifier of the parent component this event is sent from.
     */
    public void sendAnalyticsForNavigate(@NonNull final TaltelinContext taltelinContext,
                                         @NonNull final CallingComponent callingComponent) {

        // Each caller maps to a fixed component name, page name and channel; MODIFY_REVIEW alone
        // uses the "modify order" channel.
        switch (callingComponent) {
            case FULFILLMENT:
                createAndSendAnalyticsForNavigate(taltelinContext,
                        "checkout step 1",
                        "app:checkout:clicklist:fulfillment",
                        "checkout");
                break;
            case REVIEW:
                // REVIEW reports the "cartii" page, while PAYMENT reports the "review" page.
                createAndSendAnalyticsForNavigate(taltelinContext,
                        "checkout step 2",
                        "app:checkout:clicklist:cartii",
                        "checkout");
                break;
            case MODIFY_REVIEW:
                createAndSendAnalyticsForNavigate(taltelinContext, 
                        "modify order", 
                        "app:modifyorder:review",
                        "modify order");
                break;
            case PAYMENT:
                createAndSendAnalyticsForNavigate(taltelinContext, 
                        "checkout step 3",
                        "app:checkout:clicklist:review",
                        "checkout"); 
                break;
            default:
                // The message names sendAnalyticsForNavigateAddCard rather than this method; it is
                // only reached by an enum constant added without a case here.
                throw new IllegalArgumentException(OrderSummaryAnalyticsWrapper.class
                        .getSimpleName()
                        + ":sendAnalyticsForNavigateAddCard can't handle given "
                        + "CallingComponent: " + callingComponent.name());
        }
    }
    
    /**
     * Adds the appropriate event for navigate the order summary screen. It is always sent via
     * server analytics; if server analytics are not enabled it is also posted via app analytics.
     *
     * @param taltelinContext The context that allows access to the
     *                      {@link BootstrapFeatureWrapper.BootstrapFeature} Configurations.
     * @param componentName The name of the component that initiated the view change.
     * @param pageName The name of the page.
     * @param channel The channel.
     */
    private void createAndSendAnalyticsForNavigate(@NonNull final TaltelinContext taltelinContext,
                                                   @NonNull final String componentName,
                                                   @NonNull final String pageName,
                                                   @NonNull final String channel) {
        // Either way, the usage event is sent through sendServerAnalytics with the same context
        // data; the only difference is that with the feature off NavigateToOrderSummary is also
        // posted.
        if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.SERVER_ANALYTICS)) {
            final UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent(
                    "start-navigate",
                    componentName,
                    "order summary");
            event.addContextData("pageName",
                    pageName);
            event.addContextData("eventCategory",
                    "navigation");
            event.addContextData("ch",
                    channel);
            event.sendServerAnalytics(taltelinContext);
        } else {
            final NavigateToOrderSummary event =
                    new NavigateToOrderSummary(componentName, pageName, channel);
            // The app event is posted before the server event; both carry the same component, page
            // and channel.
            event.post();
            final UsageAnalyticsBannerEvent usageAnalyticsBannerEvent =
                    new UsageAnalyticsBannerEvent(
                            "start-navigate",
                            componentName,
                            "order summary");
            usageAnalyticsBannerEvent.addContextData(
                    "pageName",
                    pageName);
            usageAnalyticsBannerEvent.addContextData(
                    "eventCategory",
                    "navigation");
            usageAnalyticsBannerEvent.addContextData("ch",
                    channel);
            usageAnalyticsBannerEvent.sendServerAnalytics(taltelinContext);
        }
    }
}
