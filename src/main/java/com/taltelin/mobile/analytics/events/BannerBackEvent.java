package com.taltelin.mobile.analytics.events;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Reported only through its action code and the "My Brand" channel; it adds no context data of its
 * own.
 */
public class BannerBackEvent  extends AnalyticsEvent {
	@Override
	public String getAction() {
		return "e52";
	}

	@Override
	public String getChannel() {
		return "My Brand";
	}
}
