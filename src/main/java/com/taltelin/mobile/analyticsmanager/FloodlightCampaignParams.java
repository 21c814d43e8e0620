package com.taltelin.mobile.analyticsmanager;

/**
 * DCM Campaign Tags
 */

public enum FloodlightCampaignParams {

    /**
     * Several tags share one src and differ only in type and cat.
     */
    TEST_TAG("4932160", "testgrp", "testfls"),
    FIRST_RUN_TAG("1817628", "evgrncnt", "appfi0"),
    LOGIN_TAG("1817628", "evgrncnt", "applogin"),
    CREATE_ACCOUNT_TAG("1817628", "allsi114", "NewSi00"),
    HOME_TAG("1817628", "alldi391", "kroge703"),
    ADD_TO_CARD_TAG("1817628", "alldi314", "coupo372"),
    COUPON_LANDING_PAGE_TAG("1817628", "alldi314", "digit506");

    private String src, type, cat;
    private static final String SOURCE = "src";
    private static final String TYPE = "type";
    private static final String CATEGORY = "cat";

    FloodlightCampaignParams(final String src, final String type, final String cat) {
        this.src = src;
        this.type = type;
        this.cat = cat;
    }

    public String getSrc() {
        return this.src;
    }

    /**
     * Each pair starts with ';', so the result can be appended straight after the host path, e.g.
     * ";src=1817628;type=evgrncnt;cat=appfi0".
     */
    public String getParamString() {
        return String.format(";%s=%s;%s=%s;%s=%s", SOURCE, src, TYPE, type, CATEGORY, cat);
    }
}
