package com.taltelin.mobile.analytics.events.shoppinglist;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;

/**
 * Tracks when user scans a product barcode.
 */

public class BarcodeScanEvent extends AnalyticsEvent {


	private AnalyticsEventInfo eventInfo;



	public BarcodeScanEvent(String itemName, String itemCategory, boolean issnap) {
		this(itemName, itemCategory, issnap, new AnalyticsEventInfo("Shopping Lists"));
	}

	/**
	 * The item name, category and snap flag are not stored; only the event info decides the
	 * channel.
	 */
	public BarcodeScanEvent(String itemName, String itemCategory, boolean issnap, AnalyticsEventInfo eventName) {
		// If the specified AnalyticsEventInfo is null, this defaults
		// to "Shopping Lists" feature name
		if (null == eventName) {
			// A null event info falls back to the same "Shopping Lists" default as the
			// three-argument constructor, so getChannel never sees null.
			eventName = new AnalyticsEventInfo("Shopping Lists");
		}

		eventInfo = eventName;
	}

	@Override
	public String getChannel() {
		return eventInfo.getFeatureName();
	}

	@Override
	public String getAction() {
		return "e20";
	}

}
