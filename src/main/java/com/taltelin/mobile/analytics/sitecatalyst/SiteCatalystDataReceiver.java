package com.taltelin.mobile.analytics.sitecatalyst;

/**
 * An interface of methods for the data collected by SiteCatalyst.
 * 
 *
 */
public interface SiteCatalystDataReceiver {
    
    /**
     * Clears all the variable settings.
     * WARNING: this clears all the fields (except app state and channel).
     * So, all your values will be without value until you set them again.
     */
    void clearVars();
    
    /**
     * Configure Marketing Cloud Measurement Settings.
     *
     * @param reportSuiteIDs
     * @param trackingServerString
     */
    void configureMeasurement(String reportSuiteIDs, String trackingServerString);

    /**
     * Sets the name to use in an app state track request.
     * For screen specific stats: set to the screen identifier.
     *
     * @param name
     *            If the name is null, the state key is not sent.
     */
    void setAppState(String name);

    /**
     * Defines channel variable (s.Channel).
     *
     * @param channel
     *            If null, channel is not set
     */
    void setChannel(String channel);

    /**
     * Sets the 3 letter ISO currency code used to complete the conversion process
     * (to localize prices for commerce transactions).
     * @param code
     */
    void setCurrencyCode(String code);

    /**
     * Toggles debug logging on or off.
     *
     * @param value
     *            true to enable debug logging
     */
    void setDebugLogging(boolean value);

    /**
     * Sets the value of an eVar#, like 9.
     * 
     * @param eVar
     *            to assign
     * @param value
     *            value to assign to it.
     */
    void setEvar(int eVar, String value);

    /**
     * Sets the events (comma delimited) to be sent during a track request.
     * example: setEvents("event1,event59,purchaseEvent")
     * 
     * @param events
     *            defines the event string
     */
    void setEvents(String events);

    /**
     * Configures the comma delimited list of events used when tracking clicks.
     * example: setLinkTrackEvents("event1,event59,purchaseEvent")
     *
     * @param events
     */
    void setLinkTrackEvents(String events);

    /**
     * Configures list of variables that are used to make the request to the server when tracking clicks.
     * @param vars
     *            #,#,#... (comma delimited eVars, props, or both)
     *            example: setLinkTrackVars("eVar4,prop9")
     */
    void setLinkTrackVars(String vars);

    /**
     * Sets the communication via SSL or no SSL.
     * @param secure
     *            true for SSL, false for no SSL.
     */
    void setSSL(boolean secure);

    /**
     * Sets the list of products (comma delimited).
     * example: setProducts("product1,product2")
     */
    void setProducts(String products);

    /**
     * Sets the value of a prop#, like 9.
     * @param property
     *            to assign
     * @param value
     *            value to assign to it.
     */
    void setProp(int property, String value);

    /**
     * Sends a track request along with any variable data set beforehand.
     */
    void track();

    /**
     * Sends a track request with the given events overriding the existing
     * events variable.
     *
     * @param events
     *            comma delimited string of event names are passed in.
     */
    void trackEvents(String events);
}
