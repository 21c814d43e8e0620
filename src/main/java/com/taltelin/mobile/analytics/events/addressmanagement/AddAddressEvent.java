package com.taltelin.mobile.analytics.events.addressmanagement;

import com.taltelin.mobile.analytics.AnalyticsEvent;

public class AddAddressEvent extends AnalyticsEvent {
	public static enum AddressAction {
		ADD,
		EDIT,
		CHANGE
	}

	String usageContext;

	public AddAddressEvent(AddressAction addressAction) {
		// Worked out once here and kept, so getState always shows the action the event was built
		// with.
		usageContext = getUsageContext(addressAction);
		putContextData("componentName", "fulfillment");
		putContextData("usageContext", usageContext);
	}

	private String getUsageContext(AddressAction addressAction) {
		switch (addressAction) {
			case ADD:
				return "add new address";
			case EDIT:
				return "edit this address";
			case CHANGE:
				return "change this address";
			default:
				// Only a null action cannot reach this line; the switch throws
				// NullPointerException on null before this default.
				throw new IllegalArgumentException("Unknown Address Action");
		}
	}

	@Override
	public String getState() {
		// For example, EDIT gives "step 1 - fulfillment - edit this address".
		return "step 1 - fulfillment - " + usageContext;
	}

	@Override
	public String getChannel() {
		return "checkout";
	}
}
