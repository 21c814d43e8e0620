package com.taltelin.mobile.analytics.events.common;

import android.util.SparseArray;

import com.taltelin.mobile.analytics.AnalyticsEvent;

/**
 * Default view of a page.
 */

public class PageViewEvent extends AnalyticsEvent {

    private final String mPageName;
    private final String mChannel;
    /**
     * Package-visible, so classes in this package can change the props behind addProp.
     */
    SparseArray<String> mProps = new SparseArray<String>(1);
    /**
     * This array is never filled or returned by this class.
     */
    SparseArray<String> mEvars = new SparseArray<String>(1);
    private int mAccount;

    /**
     * PageViewEvent Constructor.
     * 
     * @param account
     *            SiteCatalyst account to report to.
     * 
     * @param channel
     *            SiteCatalyst channel for view.
     * @param pageName
     *            SiteCatalyst pageName for view.
     * @param referringChannel
     *            String identifier describing previous page channel; not used.
     */
    public PageViewEvent(int account, String channel, String pageName,
            String referringChannel) {
        // The referring channel is accepted but never stored.
        mPageName = pageName;
        mChannel = channel;
        mAccount = account;
    }

    /**
     * Adds a prop value for this page view.
     * @param propValue the prop value to add.
     */
    public final void addProp(String propValue) {
        // append on a key already present replaces its value, so only the last prop added is kept
        // under prop 11.
        mProps.append(11, propValue);
    }
    
    @Override
    public SparseArray<String> getSCProps() {
        return mProps;
    }

    @Override
    public String getSCPageName() {
        return mPageName;
    }

    @Override
    public String getSCChannel() {
        return mChannel;
    }
    
    @Override
    public int getSCAccount() {
        return mAccount;
    }
}
