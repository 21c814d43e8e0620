package com.taltelin.mobile.analytics.sitecatalyst;

import com.adobe.adms.measurement.ADMS_Measurement;

/**
 * This class defines a SiteCatalyst wrapper class enclosing the Marketing Cloud analytics module,
 * so that the module can easily be swapped out for unit testing.
 * 
 */
public class SiteCatalystWrapper implements SiteCatalystDataReceiver {
    /**
     * The handle to the data receiver.
     */
    public final ADMS_Measurement mMeasurement;

    /**
     * Public constructor that instantiates a new wrapper around the SiteCatalyst analytics module.
     * 
     * @param measurement
     */
    public SiteCatalystWrapper(ADMS_Measurement measurement) {
        this.mMeasurement = measurement;
    }

    @Override
    public final void clearVars() {
        mMeasurement.clearVars();
    }

    @Override
    public final void configureMeasurement(String reportSuiteIDs, String trackingServerString) {
        mMeasurement.configureMeasurement(reportSuiteIDs, trackingServerString);
    }

    @Override
    public void setAppState(String name) {
        mMeasurement.setAppState(name);
    }

    @Override
    public void setChannel(String channel) {
        mMeasurement.setChannel(channel);
    }

    @Override
    public void setCurrencyCode(String code) {
        mMeasurement.setCurrencyCode(code);
    }

    @Override
    public void setDebugLogging(boolean value) {
        ADMS_Measurement.setDebugLogging(value);
    }

    @Override
    public final void setEvar(int eVar, String value) {
        mMeasurement.setEvar(eVar, value);
    }

    @Override
    public void setEvents(String events) {
        mMeasurement.setEvents(events);
    }

    @Override
    public void setLinkTrackEvents(String events) {
        mMeasurement.setLinkTrackEvents(events);
    }

    @Override
    public void setLinkTrackVars(String vars) {
        mMeasurement.setLinkTrackVars(vars);
    }

    @Override
    public void setProducts(String products) {
        mMeasurement.setProducts(products);
    }

    @Override
    public final void setProp(int property, String value) {
        mMeasurement.setProp(property, value);
    }

    @Override
    public void setSSL(boolean secure) {
        mMeasurement.setSSL(secure);
    }

    @Override
    public final void track() {
        mMeasurement.track();
    }

    @Override
    public final void trackEvents(String events) {
        mMeasurement.trackEvents(events);
    }

}
