package com.taltelin.mobile.analytics;

import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * A handler for collecting and publishing analytics data
 *
 */
public class AnalyticsHandler {
    private final AnalyticsProvider mProvider;

    /**
     * Registering on the bus in the constructor means every AnalyticsEvent posted from then on
     * reaches handleEvent. Building a second handler registers a second subscriber, so each event
     * would be published twice.
     */
    public AnalyticsHandler(AnalyticsProvider provider) {
        mProvider = provider;

        AnalyticsBus.getInstance().register(this);
    }

    private static final String ADOBE_A_PAGE_NAME = "a.pageName";

    private AnalyticsDataReceiver analyticsInstance;

    public void setAnalyticsInstance(AnalyticsDataReceiver analyticsInstance) {
        this.analyticsInstance = analyticsInstance;
    }

    @Subscribe
    public void handleEvent(AnalyticsEvent event) {
        publish(event);
    }

    /**
     * Builds the data map in a fixed order: provider common values first, then the event's context
     * data, which overrides any common key of the same name. The channel "ch" is written after
     * both, so it overrides either source. String values are then lowercased into a copy.
     */
    public void publish(AnalyticsEvent event) {
        // When no receiver has been set, this falls back to the provider's default and keeps it
        // for later calls.
        if (null == analyticsInstance) {
            analyticsInstance = mProvider.getDefaultDataReceiver();
        }

        final HashMap<String, Object> dataMap = new HashMap<>();

        final String state = (null == event.getState()) ? null
                : event.getState().toLowerCase(Locale.US);

        mProvider.addCommon(event, dataMap);
        addContext(event, dataMap);

        final String action = event.getAction();

       // Sending to a debug IP also turns SSL off on the receiver, and nothing here turns it back
       // on once the debug IP is cleared.
       if (!StringUtils.isEmpty(mProvider.getDebugAnalyticsIp())) {
           analyticsInstance.setServerIp(mProvider.getDebugAnalyticsIp());
           analyticsInstance.setServerSSL(false);
        }

        if (null != event.getChannel()) {
            dataMap.put("ch", event.getChannel().toLowerCase(Locale.US));
        }

        final HashMap<String, Object> lowerCaseDataMap = fixStringsToLowerCase(dataMap);
        // The page name is only set for a non-empty state. It is written after lowercasing, and
        // state was already lowercased above.
        if (!StringUtils.isEmpty(state)) {
            lowerCaseDataMap.put(ADOBE_A_PAGE_NAME, state);
        }

        if (event.getProducts() != null) {
            // Products are lowercased here with the default locale, unlike the Locale.US calls
            // elsewhere in this method.
            lowerCaseDataMap.put("&&products",event.getProducts().toLowerCase());
        }

        // With no action, a location takes precedence over state tracking. Otherwise the action
        // string is split on commas and each part is tracked with the same map; for example "a,b"
        // gives two trackAction calls. Parts are not trimmed.
        if ((action == null) || action.isEmpty()) {
            if (event.getLocation() != null) {
                analyticsInstance.trackLocation(event.getLocation(), lowerCaseDataMap);
            } else {
                analyticsInstance.trackState(state, lowerCaseDataMap);
            }
        } else {
            final String[] actions = action.split(",");
            for (String actionName : actions) {
                analyticsInstance.trackAction(actionName, lowerCaseDataMap);
            }
        }
    }

    /**
     * Only direct String values are lowercased. Keys and nested objects are copied unchanged.
     */
    private HashMap<String, Object> fixStringsToLowerCase(HashMap<String, Object> dataMap) {
        final HashMap<String, Object> map = new HashMap<>(dataMap.size());
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            if (entry.getValue() instanceof String) {
                map.put(entry.getKey(), ((String) entry.getValue()).toLowerCase(Locale.US));
            } else {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    private void addContext(AnalyticsEvent analyticsEvent, Map<String, Object> map) {
        final Map<String, Object> contextData = analyticsEvent.getContextData();
        if (null != contextData) {
            map.putAll(contextData);
        }
    }

    public AnalyticsProvider getProvider() {
        return mProvider;
    }

}
