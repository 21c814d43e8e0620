package com.taltelin.mobile.analytics;

import android.location.Location;
import android.util.SparseArray;

import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The base {@link AnalyticsEvent} that defines the basic functionality of an
 * object meant for posting to the {@link AnalyticsBus}
 *
 *
 */
public abstract class AnalyticsEvent {

    /**
     * Map to hold the contextData
     */
    private final HashMap<String, Object> mContextData = new HashMap<String, Object>();

    /**
     * post the event to the bus
     */
    public void post() {
        // The bus is looked up when posting, not when the event is built, so a bus swap affects
        // events that already exist.
        AnalyticsBus.getInstance().post(this);
    }

    /**
     * Default action that is called when the event is sent to the bus, base class returns null
     * @return the action
     */
    public String getAction() {
        return null;
    }

    /**
     * Gets the endpoint product attached to the event
     * @return the endpoint product
     */
    public String getProducts() {
        return null;
    }

    /**
     * Map of extra data to send along with the event. This is not the
     * location data
     * @return the extra data of this event
     */
    public Map<String, Object> getContextData() {
        // Returns the live map, not a copy, so a caller can change this event's data through it.
        return mContextData;
    }

    /**
     * Put context data for the analytics.
     * @param key the context data key
     * @param value the context data value
     */
    public void putContextData(String key, Object value){
        mContextData.put(key,value);
    }

    /**
     * The state of this event. Defaults to null
     * @return state
     */
    public String getState(){
        return null;
    }

    /**
     * This is the location at which the event is fired.
     * @return the location
     */
    public Location getLocation() {
        return null;
    }

    /**
     * The channel this event is on
     * @return the channel
     */
    public String getChannel(){
        return null;
    }

    /**
     * This is the analytics configuration. Defaults to BANNER_APP_ANALYTICS_SUITE
     * @return the analytics config
     */
    public int getAnalyticsConfig() {
        return AnalyticsConfigurations.BANNER_APP_ANALYTICS_SUITE;
    }

    /**
     * Utility method to return the current timestamp formatted in the same manner that Adobe expects.
     * @return the timestamp in M/d/yyyy h:mm a format, in 12-hour time with an AM/PM marker.
     */
    protected String getAnalyticsTimeStamp(){
        Date day = new Date(System.currentTimeMillis());
        // Locale.US keeps the AM/PM marker and digits in English whatever the device locale, for
        // example "3/7/2021 4:05 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy h:mm a", Locale.US);
        Calendar rightNow = Calendar.getInstance();
        TimeZone timeZoneDefault = rightNow.getTimeZone();
        // Sets the formatter to the device default time zone, so the stamp is local time, not UTC.
        sdf.setTimeZone(timeZoneDefault);
        return sdf.format(day);
    }

    /**
     * Helper method to resolve whether analytics should be published to Adobe
     * directly from the app.
     * @param taltelinContext The TaltelinContext that you intend to be using when making the analytics
     *                      call.
     * @return true if the app is supposed to publish analytics events. False otherwise.
     */
    protected boolean isStillUsingAppAdobeAnalytics(TaltelinContext taltelinContext) {
        // Negated: when the SERVER_ANALYTICS feature is on, the app itself is not supposed to
        // publish.
        return !ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.SERVER_ANALYTICS);
    }


    /**
     * SiteCatalyst eVars of this event, by eVar number. Defaults to null
     * @return the eVars
     */
    public SparseArray<String> getSCEvars() {
        return null;
    }

    /**
     * SiteCatalyst props of this event, by prop number. Defaults to null
     * @return the props
     */
    public SparseArray<String> getSCProps() {
        return null;
    }

    /**
     * SiteCatalyst channel of this event. Defaults to null
     * @return the channel
     */
    public String getSCChannel() {
        return null;
    }

    /**
     * SiteCatalyst events of this event, e.g. "event55". Defaults to null
     * @return the events
     */
    public String getSCEvents() {
        return null;
    }

    /**
     * SiteCatalyst page name of this event. Defaults to null
     * @return the page name
     */
    public String getSCPageName() {
        return null;
    }

    /**
     * SiteCatalyst products of this event. Defaults to null
     * @return the products
     */
    public String getSCProducts() {
        return null;
    }

    /**
     * SiteCatalyst report suite of this event. Defaults to BANNER_APP_ANALYTICS_SUITE
     * @return the report suite
     */
    public int getSCAccount() {
        return SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE;
    }

}
