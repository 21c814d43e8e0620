package com.taltelin.mobile.analytics.events.common;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Error event, reported for server side errors.
 */

public class ErrorEvent extends AnalyticsEvent {
    private SparseArray<String> mEVars = new SparseArray<String>(2);
    private SparseArray<String> mProps = new SparseArray<String>(1);
    /**
     * The same label fills eVar 58 and prop 25, so both always agree on the error type.
     */
    private final String ERROR_TYPE_SERVER = "service error";
    private final String mServiceEndPoint;
    private int analyticsSuite;

    /**
     * Constructor with service endpoint and error message.
     * 
     * @param serviceEndPoint
     *            the service endpoint.
     * @param errorMessage
     *            the error message.
     * @param suite
     *            the site catalyst suite.
     */
    public ErrorEvent(String serviceEndPoint, String errorMessage, int suite) {
        mServiceEndPoint = serviceEndPoint;
        analyticsSuite = suite;
        // The message and endpoint are stored as given and may be null; they are never lower-cased
        // or trimmed.
        mEVars.put(57, errorMessage);
        mEVars.put(58, ERROR_TYPE_SERVER);

        mProps.put(25, ERROR_TYPE_SERVER);
        mProps.put(39, mServiceEndPoint);
    }

    @Override
    public String getSCChannel() {
        return "Error";
    }

    @Override
    public String getSCEvents() {
        return "event74";
    }

    @Override
    public SparseArray<String> getSCEvars() {
        return mEVars;
    }

    @Override
    public SparseArray<String> getSCProps() {
        return mProps;
    }

    /**
     * Reports to the suite passed in rather than the default account, so server errors can be
     * filed under whichever suite made the call.
     */
    @Override
    public int getSCAccount() {
        return analyticsSuite;
    }
}
