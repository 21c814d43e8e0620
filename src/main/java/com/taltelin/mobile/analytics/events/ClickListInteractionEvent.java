package com.taltelin.mobile.analytics.events;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Contains information to analytics framework for published user actions on item list.
 * Tracks the analytics event when the user taps on a link from the list's menu.
 */
public class ClickListInteractionEvent extends AnalyticsEvent {
	
	/**
	 * Value of exitLink indicates the type of user action taken
	 * on the item list.
	 */
	public ClickListInteractionEvent(String exitLinkName){
				
		// The link name goes in unchanged; a null name is stored as null.
		putContextData("exitLink", exitLinkName);	
	}
	
	@Override
	public String getAction() {
		return "e55";
	}

	@Override
	public String getChannel() {
		return "home";
	}

}
