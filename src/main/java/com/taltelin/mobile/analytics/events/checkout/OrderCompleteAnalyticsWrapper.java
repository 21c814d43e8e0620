package com.taltelin.mobile.analytics.events.checkout;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;

import java.util.List;

import javax.inject.Inject;

/**
 * Wrapper used to send the analytics events of the order complete screens, both for a new order
 * and for a modified order.
 */
public class OrderCompleteAnalyticsWrapper {

    /**
     * A set of analytics types used by the client to determine which analytics should be sent vs.
     * throwing an exception
     */
    public enum AnalyticsType {
        //navigate-to-screen
        WHATS_NEXT,
        /**
         * Navigation types; only sendAnalyticsForNavigate accepts these, and the tool tap methods
         * throw IllegalArgumentException for them.
         */
        WHEN_ARRIVE,
        PAYMENT,
        QUESTIONS_ABOUT_ORDER,
        BACK_TO_HOME,
        //tool tap
        TAP_TO_CALL,
        ADD_TO_CALENDAR
    }

    /** The member which holds reference to the injected Taltelin context. */
    private final TaltelinContext taltelinContext;

    /**
     * Injection friendly constructor.
     *
     * @param taltelinContextIn the context to be injected.
     */
    @Inject
    public OrderCompleteAnalyticsWrapper(TaltelinContext taltelinContextIn) {
        taltelinContext = taltelinContextIn;
    }

    /**
     * @param type - the selector determining what type of analytics event to create.
     * @param modifyOrder - tracks analytics differently in a modified order than a new order
     */
    public void sendAnalyticsForNavigate(@NonNull final AnalyticsType type, final boolean modifyOrder) {

        // Every case shares the same component and page name for a given modifyOrder; only the
        // action text differs. A new enum constant reaches the default branch and throws until a
        // case is added here.
        switch (type) {
            case WHATS_NEXT:
                createAndSendAnalyticsForNavigate("what's next", getComponentName(modifyOrder), getPageName(modifyOrder));
                break;
            case WHEN_ARRIVE:
                createAndSendAnalyticsForNavigate("when you arrive", getComponentName(modifyOrder), getPageName(modifyOrder));
                break;
            case PAYMENT:
                createAndSendAnalyticsForNavigate("payment", getComponentName(modifyOrder), getPageName(modifyOrder));
                break;
            case QUESTIONS_ABOUT_ORDER:
                createAndSendAnalyticsForNavigate("questions about my order", getComponentName(modifyOrder), getPageName(modifyOrder));
                break;
            case BACK_TO_HOME:
                createAndSendAnalyticsForNavigate("back to home screen", getComponentName(modifyOrder), getPageName(modifyOrder));
                break;
            default:
                // Reached by the tool tap types, which belong to sendAnalyticsForToolTap.
                throw new IllegalArgumentException(OrderCompleteAnalyticsWrapper.class
                        .getSimpleName()
                            + ":sendAnalyticsForNavigate can't handle given "
                            + "AnalyticsType:" + type.name());
        }
    }

    /**
     * @param type - the selector determining what type of analytics event to create.
     * @param modifyOrder - tracks analytics differently in a modified order than a new order
     * @param mfulProviderID - the tool value to post
     */
    public void sendAnalyticsForToolTap(@NonNull final AnalyticsType type, final boolean modifyOrder, final String mfulProviderID) {

        // The event name is the hyphenated form of the action text, e.g. "tap to call" becomes
        // "tap-to-call".
        switch (type) {
            case TAP_TO_CALL:
                createAndSendAnalyticsForToolTap("tap to call", getComponentName(modifyOrder), "tap-to-call", mfulProviderID, getPageName(modifyOrder));
                break;
            case ADD_TO_CALENDAR:
                createAndSendAnalyticsForToolTap("add to calendar", getComponentName(modifyOrder), "add-to-calendar", mfulProviderID, getPageName(modifyOrder));
                break;
            default:
                throw new IllegalArgumentException(OrderCompleteAnalyticsWrapper.class
                        .getSimpleName()
                        + ":sendAnalyticsForToolTap can't handle given "
                        + "AnalyticsType:" + type.name());
        }
    }

    /**
     * @param type - the selector determining what type of analytics event to create.
     * @param componentName - component name
     * @param modifyOrder - tracks analytics differently in a modified order than a new order
     * @param mfulProviderID - the tool value to post
     */
    public void sendAnalyticsForToolTapForQuestionsAboutOrder(@NonNull final AnalyticsType type, String componentName, final boolean modifyOrder, final String mfulProviderID) {

        // The caller supplies the component name, and the page name is the questions-about-order
        // page rather than the complete page; ADD_TO_CALENDAR is rejected here.
        switch (type) {
            case TAP_TO_CALL:
                createAndSendAnalyticsForToolTap("tap to call", componentName, "tap-to-call", mfulProviderID, getPageNameQuestionsAboutOrder(modifyOrder));
                break;
            default:
                // The message names sendAnalyticsForToolTap even though it is thrown from this
                // method.
                throw new IllegalArgumentException(OrderCompleteAnalyticsWrapper.class
                        .getSimpleName()
                        + ":sendAnalyticsForToolTap can't handle given "
                        + "AnalyticsType:" + type.name());
        }
    }

    /**
     * @param ticketDTO - the {@link ClickListCheckout} instance of the order
     * @param cartItemList - the items of the order
     * @param checkoutTotal - the checkout total
     * @param amountSaved - the amount saved
     */
    public void sendAnalyticsForSubmitOrder(@NonNull final ClickListCheckout ticketDTO,
            @NonNull final List<CartItem> cartItemList,
            @NonNull final String checkoutTotal,
            @NonNull final String amountSaved) {

        final CheckoutSubmitOrder analytics = new CheckoutSubmitOrder(taltelinContext, ticketDTO, cartItemList, checkoutTotal, amountSaved);
        analytics.post();
    }

    /**
     * Sends the navigate analytics, as server analytics only when that feature is enabled.
     * @param actionTaken - what action was taken
     * @param componentName - componentName for analytics
     * @param pageName - the pageName
     */
    private void createAndSendAnalyticsForNavigate(@NonNull final String actionTaken, @NonNull final String componentName, @NonNull final String pageName) {
        // With server analytics on, only the server usage event is sent; with it off, the app
        // event is posted and the usage event goes through send instead, without the
        // "eventCategory" entry.
        if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, BootstrapFeatureWrapper.BootstrapFeature.SERVER_ANALYTICS)) {
            final UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent("start-navigate",
                    componentName,
                    actionTaken);
            usageAnalyticsBannerEvent.addContextData("eventCategory",
                    "navigation");
            usageAnalyticsBannerEvent.addContextData("pageName",
                    pageName);
            // This branch posts no OrderCompleteNavigateToScreen, so app analytics see no
            // navigation event while the feature is enabled.
            usageAnalyticsBannerEvent.sendServerAnalytics(taltelinContext);
        } else {
            final OrderCompleteNavigateToScreen event = new OrderCompleteNavigateToScreen(actionTaken, componentName, pageName);
            event.post();
            UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent("start-navigate",
                    componentName,
                    actionTaken);
            usageAnalyticsBannerEvent.addContextData("pageName",
                    pageName);
            usageAnalyticsBannerEvent.send(taltelinContext);
        }
    }

    /**
     * Posts the tool tap event and sends the matching usage analytics.
     * @param actionTaken - what action was taken
     * @param componentName - componentName for analytics
     * @param eventName - the event name
     * @param mfulProviderID - the tool value
     * @param pageName - the pageName
     */
    private void createAndSendAnalyticsForToolTap(@NonNull final String actionTaken,
            @NonNull final String componentName,
            @NonNull final String eventName,
            @NonNull final String mfulProviderID,
            final String pageName) {
        // Unlike navigation, tool taps are not gated by the SERVER_ANALYTICS feature: the app
        // event is always posted and the usage event always goes through send.
        final OrderCompleteToolTap event = new OrderCompleteToolTap(actionTaken, componentName, eventName, mfulProviderID, pageName);
        event.post();
        UsageAnalyticsBannerEvent usageAnalyticsBannerEvent = new UsageAnalyticsBannerEvent(eventName,
                componentName,
                actionTaken);
        usageAnalyticsBannerEvent.addContextData("eventCategory",
                "tool");
        usageAnalyticsBannerEvent.addContextData("myAction",
                actionTaken);
        usageAnalyticsBannerEvent.addContextData("toolValue",
                mfulProviderID);
        // pageName is not annotated non-null; it is passed through as given.
        usageAnalyticsBannerEvent.addContextData("pageName",
                pageName);
        usageAnalyticsBannerEvent.send(taltelinContext);
    }

    private String getComponentName(final boolean modifyOrder) {
        // Also used as the analytics component name for both navigation and tool tap events, so
        // changing it changes reporting for both.
        return modifyOrder ? "modify confirmation" : "order confirmation";
    }

    private String getPageName(final boolean modifyOrder) {
        // Both values are reported as the page state and the "pageName" entry; a modified order
        // reports "app:modifyorder:complete".
        return modifyOrder ? "app:modifyorder:complete" : "app:checkout:clicklist:complete";
    }

    private String getPageNameQuestionsAboutOrder(final boolean modifyOrder) {
        return modifyOrder ? "app:modifyorder:questions-about-order" : "app:checkout:clicklist:questions-about-order";
    }
}
