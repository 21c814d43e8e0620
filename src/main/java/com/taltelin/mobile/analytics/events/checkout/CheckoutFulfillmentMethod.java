package com.taltelin.mobile.analytics.events.checkout;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;

/**
 *
 * CheckoutFulfillmentMethod object is used to send event that represents when
 * the checkout shopper changes their fulfillment method
 *
 */
public class CheckoutFulfillmentMethod extends AnalyticsEvent {

	private String pageName;

	/**
	 * Constructor to be used to create an CheckoutFulfillmentMethod.
	 *
	 */
	public CheckoutFulfillmentMethod(TaltelinContext taltelinContext,
			FulfillmentType fulfillmentMethod, CheckoutStepOneComplete.Action action) {
		super();

		String component = getComponent(action);
		pageName = getPageName(component);

		putContextData("app.event.primaryCategory", "checkout");
		putContextData("app.event.eventInfo.eventName",
				"choose-fulfillment-method");
		putContextData("componentName",
				component);
		putContextData("usageContext",
				"choose fulfillment method");
		
		String fulfillmentMethodString = getFulfillmentType(taltelinContext, fulfillmentMethod);
		putContextData("fulfillmentMethod",
				fulfillmentMethodString);

		// The usage event gets the same possibly-remapped method string that Adobe receives.
		new CheckoutFulfillmentMethodUsageAnalytic(fulfillmentMethodString,
				component, pageName).send(taltelinContext);
	}

	private String getFulfillmentType(TaltelinContext taltelinContext,
			FulfillmentType fulfillmentMethod) {

		// if store supports locker pickup, a elvetro fulfillment method is reported as locker pickup
		if (taltelinContext
				.getComponent(StoreManagerComponent.class)
				.getCheckoutShoppingContext().getLocation().getDestination()
				.getStore().isLockerPickupAvailable()
				&& fulfillmentMethod.getAnalyticString() == FulfillmentType.ELVETRO
						.getAnalyticString()) {
			return "locker pickup";
		}

		return fulfillmentMethod.getAnalyticString();
	}

	private String getComponent(CheckoutStepOneComplete.Action action) {
		switch (action) {
		case CHANGE_TIME:
			return "change time";
		case RESERVE:
			return "reserve time";
		// Any action other than CHANGE_TIME or RESERVE falls through to the step-one component.
		default:
		case CONTINUE:
			return "checkout step 1";
		}
	}

	/**
	 * The input must be one of the strings returned by getComponent. Anything unrecognised maps to
	 * the fulfillment page.
	 */
	private String getPageName(String componentName){

		switch(componentName){

			case "change time":
				return "app:home:change-time";
			case "reserve time":
				return "app:home:reserve-time";
			case "checkout step 1":
			default:
				return "app:checkout:clicklist:fulfillment";
		}
	}

	@Override
	public String getState() {
		return pageName;
	}

	@Override
	public String getChannel() {
		return "checkout";
	}

	/**
	 * CheckoutFulfillmentMethod UA implementation.
	 * 
	 * 
	 */
	public static class CheckoutFulfillmentMethodUsageAnalytic extends
			UsageAnalyticsBannerEvent {

		/**
		 * 
		 * Constructor.
		 * 
		 * 
		 * @param fulfillmentMethod
		 *            method chosen
		 * @param componentName
		 *            component the method was chosen from
		 * @param pageName
		 *            page name to report
		 * 
		 */
		public CheckoutFulfillmentMethodUsageAnalytic(
				final String fulfillmentMethod, final String componentName,
				final String pageName) {
			super("choose-fulfillment-method", componentName,
					"choose fulfillment method");

			addContextData("eventCategory", "checkout");
			addContextData("fulfillmentMethod",
					fulfillmentMethod);
			addContextData("pageName", pageName);
			addContextData("ch", "checkout");
			addContextData("myAction", "choose fulfillment method");

		}
	}
}
