package com.taltelin.mobile.analytics.events.profile;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Adds no context data and overrides nothing, so only what AnalyticsEvent provides by default is
 * sent.
 */
public class PreferredStoreEvent extends AnalyticsEvent {

    public PreferredStoreEvent() {

    }
}
