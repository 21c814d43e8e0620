package com.taltelin.mobile.analyticsmanager;

/**
 * DCM Campaign Tags
 */

public enum FloodlightTag {

    /**
     * Holds the same three values as FloodlightCampaignParams.TEST_TAG but only exposes getters
     * and builds no param string.
     */
    TEST_TAG("4932160", "testgrp", "testfls");

    private String source;
    private String groupTag;
    private String activityTag;

    FloodlightTag(final String source, final String groupTag, final String activityTag) {
        this.source = source;
        this.groupTag = groupTag;
        this.activityTag = activityTag;
    }

    public String getSource() {
        return source;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public String getActivityTag() {
        return activityTag;
    }
}
