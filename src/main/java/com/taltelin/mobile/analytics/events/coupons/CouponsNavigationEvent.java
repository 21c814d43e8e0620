package com.taltelin.mobile.analytics.events.coupons;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Class for Coupons Navigation.
 */
public class CouponsNavigationEvent extends AnalyticsEvent {

	//which action is this event
	private Action action;

	private TaltelinContext taltelinContext;

	/**
	 * Only the two known actions add context data; any other action leaves the event without
	 * component or usage context.
	 */
	public CouponsNavigationEvent(TaltelinContext taltelinContext, Action action) {
        if (action == Action.AllCouponsStartNavigate) {
            putContextData("usageContext", "coupons");
            // The component name is the screen being left, so navigating to all coupons reports
            // "my coupons".
            putContextData("componentName", "my coupons");
        } else if (action == Action.MyCouponsStartNavigate) {
            putContextData("usageContext", "my coupons");
            putContextData("componentName", "Coupons");
        }
		this.action = action;
        this.taltelinContext = taltelinContext;
	}

    @Override
    public String getState() {
        String state;

        if (action == Action.AllCouponsStartNavigate) {
            state = "app:coupon:list:mycoupons";
        } else if (action == Action.MyCouponsStartNavigate) {
            state = "app:coupon:list:coupons";
        } else {
            // Other actions fall back to the base class state.
            state = super.getState();
        }

        return state;
    }

    public enum Action {
		AllCouponsStartNavigate,
		MyCouponsStartNavigate
	}
}
