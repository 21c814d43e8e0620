package com.taltelin.mobile.analytics.events.cart;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.cart.CartUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 *Analytics posting events for Cart estimate modal
 */
public class CartEstimateDialogActionsAnalytics extends AnalyticsEvent{

    private TaltelinContext taltelinContext;
    private String action;

    /**
     * Private so that instances come only from the fixed actions below, which use the same text
     * for usage context and action.
     */
    private CartEstimateDialogActionsAnalytics(TaltelinContext taltelinContext, String usageContext, String action){
        this.action = action;
        this.taltelinContext=taltelinContext;

        //posts usage analytics event
        CartUsageAnalyticsEventFactory.buildDialogActionEvent(usageContext, action).sendServerAnalytics(taltelinContext);

        putContextData("componentName", "pricing dialog");

        putContextData("usageContext", usageContext);

    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getState() {
        return "app:shopping:cart";
    }

    @Override
    public void post() {
        if(isStillUsingAppAdobeAnalytics(taltelinContext)){
            super.post();
        }
    }

    public static CartEstimateDialogActionsAnalytics buildOkGotIt(TaltelinContext taltelinContext){

        return new CartEstimateDialogActionsAnalytics(taltelinContext, "okay got it", "okay got it");

    }

    public static CartEstimateDialogActionsAnalytics buildViewClicklistFaqs(TaltelinContext taltelinContext){

        return new CartEstimateDialogActionsAnalytics(taltelinContext, "view clicklist faqs", "view clicklist faqs");

    }


}
